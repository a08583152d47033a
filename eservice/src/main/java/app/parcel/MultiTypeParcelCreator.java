/*
 * Rebuilds one of many Parcelable types from an Android Parcel, with the type fixed per instance
 * by the kind number given at construction. createFromParcel switches on kind: kinds 0 to 11 walk
 * tagged fields through ParcelReader up to an end position read from the object header, kinds 12
 * to 21 hand the parcel to the target class's own constructor, kind 22 reads a fixed run of plain
 * values, and any other kind decodes a proto stored inline or through ProtoParcelableCodec.
 * newArray uses the same numbering to allocate typed arrays, so both switches must agree on each
 * number. No state is held beyond kind.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.health.platform.client.error.ErrorStatus;
import androidx.health.platform.client.proto.J_2;

import app.action.BundleFactory;
import app.obdano.ProtoDecoder;

import codec.ProtoParcelableCodec;

import com.facebook.share.model.CameraEffectArguments;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.ShareMessengerGenericTemplateElement;
import com.facebook.share.model.ShareMessengerOpenGraphMusicTemplateContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.badge.BadgeDrawable;

import safeparcel.ParcelReader;

import checks.ArgChecks;

import java.util.ArrayList;

/** Parcelable creator shared by several types; {@code kind} selects the type. */
public final class MultiTypeParcelCreator implements Parcelable.Creator {

  /**
   * Set once in the constructor and never changed, so one instance always yields the same type;
   * values 0 to 22 each name a type, and every other value, negative ones included, takes the
   * default branch.
   */
  public final int kind;

  /**
   * No range check is made here: an out-of-range value is accepted and only shows its effect when
   * reading, where it selects the proto branch.
   */
  public MultiTypeParcelCreator(int i) {
    this.kind = i;
  }

  /**
   * Reads forward from the parcel's current position; which layout is expected depends entirely on
   * kind, so a creator with the wrong kind misreads the data.
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    switch (this.kind) {
      case 0: {
        // validateObjectHeader returns the absolute position where this object's data ends; the
        // loop below reads tagged fields until dataPosition reaches it, and a field never seen
        // keeps the default set here.
        int end = ParcelReader.validateObjectHeader(parcel);
        LatLng target = null;
        float zoom = 0.0f;
        float tilt = 0.0f;
        float bearing = 0.0f;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          // Casting to char keeps the low 16 bits of the header as the field id, e.g. a header of
          // 0x00040003 gives id 3 (zoom); the full header is still passed to each ParcelReader
          // call.
          char fieldId = (char) header;
          if (fieldId != 2) {
            if (fieldId == 3) {
              zoom = ParcelReader.readFloat(parcel, header);
            } else if (fieldId != 4) {
              if (fieldId != 5) {
                // Ids with no branch, such as 1 or 6 here, go to skipUnknownField instead of being
                // stored in any local.
                ParcelReader.skipUnknownField(parcel, header);
              } else {
                bearing = ParcelReader.readFloat(parcel, header);
              }
            } else {
              tilt = ParcelReader.readFloat(parcel, header);
            }
          } else {
            // The nested point is built by LatLng.CREATOR from the same parcel.
            target = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
          }
        }
        // Runs once after the loop, with the same end bound the header gave.
        ParcelReader.ensureAtEnd(parcel, end);
        // An absent field keeps its default: a parcel holding only id 3 yields a position with a
        // null target and a tilt and bearing of 0.
        return new CameraPosition(target, zoom, tilt, bearing);
      }
      case 1: {
        int end = ParcelReader.validateObjectHeader(parcel);
        LatLng center = null;
        int strokeColor = 0;
        int fillColor = 0;
        float strokeWidth = 0.0f;
        float zIndex = 0.0f;
        double radius = 0.0d;
        boolean visible = false;
        boolean clickable = false;
        // Stays null unless id 10 is present, so the result may carry a null pattern list.
        ArrayList strokePattern = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          // Ids 2 to 10 are read; all others are skipped.
          switch ((char) header) {
            case 2:
              center = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
              break;
            case 3:
              radius = ParcelReader.readDouble(parcel, header);
              break;
            case 4:
              strokeWidth = ParcelReader.readFloat(parcel, header);
              break;
            case 5:
              strokeColor = ParcelReader.readInt(parcel, header);
              break;
            case 6:
              fillColor = ParcelReader.readInt(parcel, header);
              break;
            case 7:
              zIndex = ParcelReader.readFloat(parcel, header);
              break;
            case 8:
              visible = ParcelReader.readBoolean(parcel, header);
              break;
            case 9:
              clickable = ParcelReader.readBoolean(parcel, header);
              break;
            case 10:
              strokePattern = ParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
              break;
            default:
              ParcelReader.skipUnknownField(parcel, header);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The nine parsed values are assigned straight onto the new object's one-letter fields in
        // read order rather than passed to a constructor.
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.a = center;
        circleOptions.b = radius;
        circleOptions.c = strokeWidth;
        circleOptions.d = strokeColor;
        circleOptions.e = fillColor;
        circleOptions.f = zIndex;
        circleOptions.g = visible;
        circleOptions.h = clickable;
        circleOptions.i = strokePattern;
        return circleOptions;
      }
      case 2: {
        int end = ParcelReader.validateObjectHeader(parcel);
        LatLng southwest = null;
        LatLng northeast = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char fieldId = (char) header;
          if (fieldId != 2) {
            if (fieldId != 3) {
              ParcelReader.skipUnknownField(parcel, header);
            } else {
              northeast = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            }
          } else {
            southwest = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Ids 2 and 3 fill southwest and northeast; either one missing passes null to the
        // constructor.
        return new LatLngBounds(southwest, northeast);
      }
      case 3: {
        int end = ParcelReader.validateObjectHeader(parcel);
        String json = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          // Only id 2 is read and every other id is skipped, so json stays null when id 2 never
          // appears.
          if (((char) header) != 2) {
            ParcelReader.skipUnknownField(parcel, header);
          } else {
            json = ParcelReader.createString(parcel, header);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        MapStyleOptions mapStyleOptions = new MapStyleOptions();
        Preconditions.i(json, "json must not be null");
        mapStyleOptions.a = json;
        return mapStyleOptions;
      }
      case 4: {
        int end = ParcelReader.validateObjectHeader(parcel);
        int type = 0;
        // Boxed Float, so a missing id 3 stays null rather than becoming 0, unlike type, which
        // defaults to 0.
        Float length = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char fieldId = (char) header;
          if (fieldId != 2) {
            if (fieldId != 3) {
              ParcelReader.skipUnknownField(parcel, header);
            } else {
              length = ParcelReader.readFloatObject(parcel, header);
            }
          } else {
            type = ParcelReader.readInt(parcel, header);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new PatternItem(type, length);
      }
      case 5: {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Lists and caps stay null when their ids are missing; the primitives default to 0 or
        // false.
        ArrayList points = null;
        Cap startCap = null;
        Cap endCap = null;
        ArrayList pattern = null;
        float width = 0.0f;
        float zIndex = 0.0f;
        int color = 0;
        boolean visible = false;
        boolean geodesic = false;
        boolean clickable = false;
        int jointType = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case 2:
              points = ParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
              break;
            case 3:
              width = ParcelReader.readFloat(parcel, header);
              break;
            case 4:
              color = ParcelReader.readInt(parcel, header);
              break;
            case 5:
              zIndex = ParcelReader.readFloat(parcel, header);
              break;
            case 6:
              visible = ParcelReader.readBoolean(parcel, header);
              break;
            case 7:
              geodesic = ParcelReader.readBoolean(parcel, header);
              break;
            case 8:
              clickable = ParcelReader.readBoolean(parcel, header);
              break;
            case 9:
              startCap = (Cap) ParcelReader.createParcelable(parcel, header, Cap.CREATOR);
              break;
            case 10:
              endCap = (Cap) ParcelReader.createParcelable(parcel, header, Cap.CREATOR);
              break;
            case 11:
              jointType = ParcelReader.readInt(parcel, header);
              break;
            case 12:
              pattern = ParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
              break;
            default:
              ParcelReader.skipUnknownField(parcel, header);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order, points at 2 through pattern at 12.
        return new PolylineOptions(points, width, color, zIndex, visible, geodesic, clickable, startCap, endCap, jointType, pattern);
      }
      case 6: {
        int end = ParcelReader.validateObjectHeader(parcel);
        String panoId = null;
        float bearing = 0.0f;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char fieldId = (char) header;
          if (fieldId != 2) {
            if (fieldId != 3) {
              ParcelReader.skipUnknownField(parcel, header);
            } else {
              bearing = ParcelReader.readFloat(parcel, header);
            }
          } else {
            panoId = ParcelReader.createString(parcel, header);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // A missing id 2 passes a null panoId; bearing defaults to 0.
        return new StreetViewPanoramaLink(panoId, bearing);
      }
      case 7: {
        int end = ParcelReader.validateObjectHeader(parcel);
        float tilt = 0.0f;
        float bearing = 0.0f;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char fieldId = (char) header;
          if (fieldId != 2) {
            if (fieldId != 3) {
              ParcelReader.skipUnknownField(parcel, header);
            } else {
              bearing = ParcelReader.readFloat(parcel, header);
            }
          } else {
            tilt = ParcelReader.readFloat(parcel, header);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments match id order, tilt (2) then bearing (3), both 0 when absent.
        return new StreetViewPanoramaOrientation(tilt, bearing);
      }
      case 8: {
        int end = ParcelReader.validateObjectHeader(parcel);
        int width = 0;
        byte[] data = null;
        int height = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char fieldId = (char) header;
          if (fieldId != 2) {
            if (fieldId != 3) {
              if (fieldId != 4) {
                ParcelReader.skipUnknownField(parcel, header);
              } else {
                data = ParcelReader.createByteArray(parcel, header);
              }
            } else {
              height = ParcelReader.readInt(parcel, header);
            }
          } else {
            width = ParcelReader.readInt(parcel, header);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes data first although data is id 4, after width (2) and height (3),
        // so argument order follows the constructor, not the ids.
        return new Tile(data, width, height);
      }
      case 9: {
        int end = ParcelReader.validateObjectHeader(parcel);
        LatLng nearLeft = null;
        LatLng nearRight = null;
        LatLng farLeft = null;
        LatLng farRight = null;
        LatLngBounds latLngBounds = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char fieldId = (char) header;
          if (fieldId != 2) {
            if (fieldId != 3) {
              if (fieldId != 4) {
                if (fieldId != 5) {
                  if (fieldId != 6) {
                    ParcelReader.skipUnknownField(parcel, header);
                  } else {
                    // The bounds are read as a nested parcelable through LatLngBounds.CREATOR.
                    latLngBounds = (LatLngBounds) ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                  }
                } else {
                  farRight = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                }
              } else {
                farLeft = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
              }
            } else {
              nearRight = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            }
          } else {
            nearLeft = (LatLng) ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Ids 2 to 6 map in order to nearLeft, nearRight, farLeft, farRight and the bounds; each
        // missing one is passed as null.
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, latLngBounds);
      }
      case 10: {
        int end = ParcelReader.validateObjectHeader(parcel);
        // This kind and the next number their fields from 1, where the map kinds above start at 2.
        ArrayList<String> stringList = null;
        String text = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char fieldId = (char) header;
          if (fieldId != 1) {
            if (fieldId != 2) {
              ParcelReader.skipUnknownField(parcel, header);
            } else {
              text = ParcelReader.createString(parcel, header);
            }
          } else {
            stringList = ParcelReader.createStringList(parcel, header);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Text (id 2) comes first in the constructor though the string list has the lower id 1.
        return new zag(text, stringList);
      }
      case 11: {
        int end = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ConnectionResult connectionResult = null;
        zav response = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char fieldId = (char) header;
          if (fieldId != 1) {
            if (fieldId != 2) {
              if (fieldId != 3) {
                ParcelReader.skipUnknownField(parcel, header);
              } else {
                response = (zav) ParcelReader.createParcelable(parcel, header, zav.CREATOR);
              }
            } else {
              connectionResult = (ConnectionResult) ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            }
          } else {
            versionCode = ParcelReader.readInt(parcel, header);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // versionCode defaults to 0 when id 1 is absent; the two nested objects come from their
        // own CREATORs.
        return new zak(versionCode, connectionResult, response);
      }
      // Kinds 12 to 21 run no field loop here: each type's Parcel constructor consumes its own
      // layout from the current position.
      case 12:
        return new CameraEffectArguments(parcel);
      case 13:
        return new GameRequestContent(parcel);
      case 14:
        return new ShareHashtag(parcel);
      case 15:
        return new ShareMediaContent(parcel);
      case 16:
        return new ShareMessengerGenericTemplateElement(parcel);
      case 17:
        return new ShareMessengerOpenGraphMusicTemplateContent(parcel);
      case 18:
        return new ShareOpenGraphAction(parcel);
      case 19:
        return new ShareOpenGraphObject(parcel);
      case 20:
        return new SharePhotoContent(parcel);
      case 21:
        return new ShareVideo(parcel);
      case 22: {
        // Unlike the cases above there are no field headers or end bound: thirteen values are read
        // positionally, so they must stay in exactly the order the writer used, and an insertion
        // shifts every later read.
        BadgeDrawable.SavedState savedState = new BadgeDrawable.SavedState();
        savedState.c = 255;
        savedState.d = -1;
        savedState.a = parcel.readInt();
        savedState.b = parcel.readInt();
        savedState.c = parcel.readInt();
        savedState.d = parcel.readInt();
        savedState.e = parcel.readInt();
        savedState.f = parcel.readString();
        savedState.g = parcel.readInt();
        savedState.i = parcel.readInt();
        savedState.k = parcel.readInt();
        savedState.l = parcel.readInt();
        savedState.m = parcel.readInt();
        savedState.n = parcel.readInt();
        // The last int becomes a boolean: any non-zero value reads as true.
        savedState.j = parcel.readInt() != 0;
        return savedState;
      }
      // Reached for every kind outside 0 to 22.
      default: {
        ArgChecks.checkNotNull(parcel, "source");
        // The first int tells how the proto is stored: 0 inline as bytes, 1 read by the codec.
        int storage = parcel.readInt();
        // Storage 0 falls through to the inline byte-array path below, 1 goes to the codec, and
        // any other value, e.g. 2, throws IllegalArgumentException with a message built from that
        // value.
        if (storage != 0) {
          if (storage == 1) {
            // The codec reads the rest from the parcel itself, using a ProtoDecoder built with
            // arguments 1 and 22.
            return ProtoParcelableCodec.INSTANCE.readFromParcel(parcel, new ProtoDecoder(1, 22));
          }
          throw new IllegalArgumentException(BundleFactory.concat(storage, "Unknown storage: "));
        }
        byte[] bytes = parcel.createByteArray();
        // createByteArray yields null when a null array was written, and that case returns null
        // instead of parsing.
        if (bytes == null) {
          return null;
        }
        J_2 proto = J_2.y(bytes);
        // The second argument depends on the w() check: v() is passed only when it returns true,
        // otherwise null.
        return com.facebook.share.internal.d.g(proto.u(), proto.w() ? proto.v() : null);
      }
    }
  }

  /**
   * Must keep the same kind numbering as createFromParcel so each array holds the type that branch
   * returns.
   */
  @Override
  public final Object[] newArray(int i) {
    switch (this.kind) {
      case 0:
        return new CameraPosition[i];
      case 1:
        return new CircleOptions[i];
      case 2:
        return new LatLngBounds[i];
      case 3:
        return new MapStyleOptions[i];
      case 4:
        return new PatternItem[i];
      case 5:
        return new PolylineOptions[i];
      case 6:
        return new StreetViewPanoramaLink[i];
      case 7:
        return new StreetViewPanoramaOrientation[i];
      case 8:
        return new Tile[i];
      case 9:
        return new VisibleRegion[i];
      case 10:
        return new zag[i];
      case 11:
        return new zak[i];
      case 12:
        return new CameraEffectArguments[i];
      case 13:
        return new GameRequestContent[i];
      case 14:
        return new ShareHashtag[i];
      case 15:
        return new ShareMediaContent[i];
      case 16:
        return new ShareMessengerGenericTemplateElement[i];
      case 17:
        return new ShareMessengerOpenGraphMusicTemplateContent[i];
      case 18:
        return new ShareOpenGraphAction[i];
      case 19:
        return new ShareOpenGraphObject[i];
      case 20:
        return new SharePhotoContent[i];
      case 21:
        return new ShareVideo[i];
      case 22:
        return new BadgeDrawable.SavedState[i];
      default:
        // Any kind outside 0 to 22, negative values included, lands here, matching the proto
        // branch of createFromParcel.
        return new ErrorStatus[i];
    }
  }
}
