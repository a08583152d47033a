/*
 * Rebuilds objects from Android Parcels for one of thirty types, chosen once by the integer index
 * given to the constructor. Both createFromParcel and newArray switch on that same index. Indices
 * 0 to 28 each map to one type, and every other value, negative ones included, falls to the
 * StreetViewPanoramaOptions branch. Most branches walk a field-tagged layout:
 * ParcelReader.readHeader yields an end offset, then each loop pass reads an int header, switches
 * on its low 16 bits as a field id, reads that field, and hands the collected values to the
 * target's constructor or fields. Other branches read bare values in a fixed order or pass the
 * whole parcel to the type's own parcel constructor, and writeGetServiceRequest writes the field
 * ids that index 27 reads.
 */
package gms.parcel.creators;

import writing.ImageLoader;

/**
 * Parcel creator whose produced type is selected by an index.
 */
public final class TypedParcelCreator implements android.os.Parcelable.Creator {

    /**
     * Set only in the constructor, so one instance always builds the same type in createFromParcel
     * and the matching array type in newArray.
     */
    private final int typeIndex;

    /**
     * Creates a parcel creator for the requested type.
     *
     * @param typeIndex index selecting the creator behavior
     */
    public TypedParcelCreator(int typeIndex) {
        // No range check is made here: 29, 1000 and -1 behave alike and select the default branch
        // in both methods.
        this.typeIndex = typeIndex;
    }

    /**
     * Reads from the parcel's current position and leaves the position after the consumed data, so
     * several objects stored in one parcel must be read in the order they were written. In the
     * field-tagged branches, fields may arrive in any order. A repeated id overwrites the earlier
     * value because each case is a plain assignment. Unknown ids go to skipField, and an id that
     * never appears leaves its local at the initial 0, false or null.
     */
    @Override
    public Object createFromParcel(android.os.Parcel parcel) {
        // Nothing in the parcel names the type that was written, so the branch picked by typeIndex
        // must match the writer's type or the bytes are read with the wrong field meanings.
        switch (typeIndex) {
            // ConnectionResult: ids 1 and 2 are ints, id 3 is a PendingIntent read through
            // PendingIntent.CREATOR, and id 4 is a string. The constructor takes them in id order.
            case 0: {
                // Must run before the loop, because the loop bound compares the absolute
                // dataPosition against the end offset returned here.
                int end = reading.ParcelReader.readHeader(parcel);
                int result = 0;
                android.app.PendingIntent intentResult = null;
                String str = null;
                int errorCode = 0;
                // The readInt below moves the position forward four bytes on every pass, so the
                // loop advances even when a field body is empty.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits, so a header of 0x00080001 selects
                    // id 1. The full int, upper bits included, is still passed to each
                    // ParcelReader call.
                    switch ((char)header) {
                        case (char)1:
                            result = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            errorCode = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)3:
                            android.os.Parcelable.Creator creator = android.app.PendingIntent.CREATOR;
                            intentResult = (android.app.PendingIntent) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        case (char)4:
                            str = reading.ParcelReader.readString(parcel, header);
                            break;
                        // An id not listed goes to ParcelReader.skipField, and the loop then
                        // continues with the next header instead of stopping.
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                // Receives the same end offset that bounded the loop, after the last field has
                // been read or skipped, and before the object is built.
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.ConnectionResult(result, errorCode, intentResult, str);
            }
            // zzn: id 1 is a string, ids 2, 3 and 5 are booleans, and id 4 is an IBinder. The
            // constructor takes them in id order, so the binder sits between the second and third
            // flags.
            case 1: {
                int end = reading.ParcelReader.readHeader(parcel);
                String text = null;
                android.os.IBinder binder = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            text = reading.ParcelReader.readString(parcel, header);
                            break;
                        case (char)2:
                            firstFlag = reading.ParcelReader.readBoolean(parcel, header);
                            break;
                        case (char)3:
                            secondFlag = reading.ParcelReader.readBoolean(parcel, header);
                            break;
                        case (char)4:
                            binder = reading.ParcelReader.readBinder(parcel, header);
                            break;
                        case (char)5:
                            thirdFlag = reading.ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.zzn(text, firstFlag, secondFlag, binder, thirdFlag);
            }
            // zzs: it resembles case 1, but here the binder is id 2 and the booleans are ids 3 and
            // 4, matching the constructor order of text, binder, flag, flag. No fifth field is
            // read.
            case 2: {
                int end = reading.ParcelReader.readHeader(parcel);
                String text = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                android.os.IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            text = reading.ParcelReader.readString(parcel, header);
                            break;
                        case (char)2:
                            binder = reading.ParcelReader.readBinder(parcel, header);
                            break;
                        case (char)3:
                            firstFlag = reading.ParcelReader.readBoolean(parcel, header);
                            break;
                        case (char)4:
                            secondFlag = reading.ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.zzs(text, binder, firstFlag, secondFlag);
            }
            // BitmapTeleporter is built from int id 1, a ParcelFileDescriptor at id 2 read through
            // its CREATOR, and int id 3.
            case 3: {
                int end = reading.ParcelReader.readHeader(parcel);
                int firstValue = 0;
                android.os.ParcelFileDescriptor descriptor = null;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            firstValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            android.os.Parcelable.Creator creator = android.os.ParcelFileDescriptor.CREATOR;
                            descriptor = (android.os.ParcelFileDescriptor) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        case (char)3:
                            secondValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.data.BitmapTeleporter(firstValue, descriptor, secondValue);
            }
            // FavaDiagnosticsEntity reads int, string and int at ids 1 to 3. Case 6 reads the same
            // layout and differs only in the type it builds.
            case 4: {
                int end = reading.ParcelReader.readHeader(parcel);
                int firstValue = 0;
                String text = null;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            firstValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            text = reading.ParcelReader.readString(parcel, header);
                            break;
                        case (char)3:
                            secondValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.server.FavaDiagnosticsEntity(firstValue, text, secondValue);
            }
            // zaa is built from int id 1 and a nested StringToIntConverter at id 2. That object is
            // rebuilt by StringToIntConverter.CREATOR, so its bytes follow whatever layout that
            // creator reads.
            case 5: {
                int end = reading.ParcelReader.readHeader(parcel);
                int value = 0;
                com.google.android.gms.common.server.converter.StringToIntConverter converter = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            value = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            android.os.Parcelable.Creator creator = com.google.android.gms.common.server.converter.StringToIntConverter.CREATOR;
                            converter = (com.google.android.gms.common.server.converter.StringToIntConverter) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.server.converter.zaa(value, converter);
            }
            // Same int, string, int layout as case 4, but the values go to the zac constructor.
            case 6: {
                int end = reading.ParcelReader.readHeader(parcel);
                int firstValue = 0;
                String text = null;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            firstValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            text = reading.ParcelReader.readString(parcel, header);
                            break;
                        case (char)3:
                            secondValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.server.converter.zac(firstValue, text, secondValue);
            }
            // zan reads an int at id 1, a typed list of zal at id 2 and a string at id 3. Its
            // constructor takes value, text, list, which means id 3 is passed before id 2.
            case 7: {
                int end = reading.ParcelReader.readHeader(parcel);
                int value = 0;
                java.util.ArrayList list = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            value = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            android.os.Parcelable.Creator creator = com.google.android.gms.common.server.response.zal.CREATOR;
                            // The list is built by readTypedList with zal.CREATOR for each
                            // element. It stays null when id 2 never appears.
                            list = reading.ParcelReader.readTypedList(parcel, header, creator);
                            break;
                        case (char)3:
                            text = reading.ParcelReader.readString(parcel, header);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.server.response.zan(value, text, list);
            }
            // The result is built from int id 1, a raw byte range at id 2 kept as a separate
            // Parcel, and a nested zan at id 3 read through zan.CREATOR.
            case 8: {
                int end = reading.ParcelReader.readHeader(parcel);
                int value = 0;
                android.os.Parcel parcelResult = null;
                com.google.android.gms.common.server.response.zan zanResult = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            value = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2: {
                            // Copy the field's raw bytes into a separate parcel.
                            int size = reading.ParcelReader.readFieldSize(parcel, header);
                            // The start offset is captured before copying because appendFrom takes
                            // an explicit offset, and the position has to be moved by hand
                            // afterwards.
                            int pos = parcel.dataPosition();
                            // A zero-length field yields null and leaves the position untouched,
                            // which is already past a field with no bytes.
                            if (size == 0) {
                                parcelResult = null;
                            } else {
                                // Parcel.obtain takes a parcel from the platform pool. It is
                                // handed to the constructed response rather than recycled here.
                                android.os.Parcel obj = android.os.Parcel.obtain();
                                obj.appendFrom(parcel, pos, size);
                                // appendFrom copies bytes without moving this parcel's position,
                                // so this jump is what steps over them. For example, pos 40 and
                                // size 24 leave the position at 64, where the next header is read.
                                // Without it, the loop would read the copied bytes again as
                                // headers.
                                parcel.setDataPosition(pos + size);
                                parcelResult = obj;
                            }
                            break;
                        }
                        case (char)3:
                            android.os.Parcelable.Creator creator = com.google.android.gms.common.server.response.zan.CREATOR;
                            zanResult = (com.google.android.gms.common.server.response.zan) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                // parcelResult is null when id 2 is absent or empty, and zanResult is null when id
                // 3 is absent.
                return new com.google.android.gms.common.server.response.SafeParcelResponse(value, parcelResult, zanResult);
            }
            // Cases 9, 10, 11, 13, 14 and 19 delegate fully to the type's own Parcel constructor.
            // How many bytes they consume is decided by that class, and no end offset is checked
            // here.
            case 9:
                return new android.support.v4.media.MediaBrowserCompat.MediaItem(parcel);
            case 10:
                return new android.support.v4.media.MediaMetadataCompat(parcel);
            case 11:
                return new android.support.v4.media.session.MediaSessionCompat.QueueItem(parcel);
            // Token wraps one Parcelable, so the writer must have stored it with
            // Parcel.writeParcelable for readParcelable to find its class name and data.
            case 12: {
                // Passing a null class loader makes the platform resolve the Parcelable's class
                // with its default loader.
                android.os.Parcelable parcelable = parcel.readParcelable(null);
                return new android.support.v4.media.session.MediaSessionCompat.Token(parcelable);
            }
            case 13:
                return new android.support.v4.media.session.PlaybackStateCompat(parcel);
            case 14:
                return new androidx.activity.result.IntentSenderRequest(parcel);
            // Cases 15 to 18 read one bare value with no header or end offset. They create the
            // observable with its no-argument constructor and then assign field b directly.
            case 15: {
                byte value = parcel.readByte();
                androidx.databinding.ObservableByte observable = new androidx.databinding.ObservableByte();
                observable.b = value;
                return observable;
            }
            case 16: {
                double value = parcel.readDouble();
                androidx.databinding.ObservableDouble observable = new androidx.databinding.ObservableDouble();
                observable.b = value;
                return observable;
            }
            case 17: {
                int value = parcel.readInt();
                androidx.databinding.ObservableInt observable = new androidx.databinding.ObservableInt();
                observable.b = value;
                return observable;
            }
            // The value is stored as a full int and narrowed to short, so only its low 16 bits
            // survive. For example, 70000 becomes 4464 and 40000 becomes -25536.
            case 18: {
                short raw = (short)parcel.readInt();
                androidx.databinding.ObservableShort observable = new androidx.databinding.ObservableShort();
                observable.b = raw;
                return observable;
            }
            case 19:
                return new com.facebook.share.internal.LikeContent(parcel);
            // Scope is built from int id 1 and string id 2. Cases 24 and 27 read arrays of this
            // same type through Scope.CREATOR.
            case 20: {
                int end = reading.ParcelReader.readHeader(parcel);
                int value = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            value = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            text = reading.ParcelReader.readString(parcel, header);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.api.Scope(value, text);
            }
            // WebImage reads an int at id 1, a Uri at id 2 through Uri.CREATOR, and ints at ids 3
            // and 4. The constructor takes them in id order.
            case 21: {
                int end = reading.ParcelReader.readHeader(parcel);
                int firstValue = 0;
                android.net.Uri uri = null;
                int secondValue = 0;
                int thirdValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            firstValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            android.os.Parcelable.Creator creator = android.net.Uri.CREATOR;
                            uri = (android.net.Uri) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        case (char)3:
                            secondValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)4:
                            thirdValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.images.WebImage(firstValue, uri, secondValue, thirdValue);
            }
            // TelemetryData reads int id 1 and a typed list of MethodInvocation at id 2.
            case 22: {
                int end = reading.ParcelReader.readHeader(parcel);
                int value = 0;
                java.util.ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            value = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            android.os.Parcelable.Creator creator = com.google.android.gms.common.internal.MethodInvocation.CREATOR;
                            list = reading.ParcelReader.readTypedList(parcel, header, creator);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.internal.TelemetryData(value, list);
            }
            // zat: the braces around cases 2 and 4 give each its own scope. Both declare a local
            // named creator, and without the braces the two declarations would clash in the shared
            // switch block.
            case 23: {
                int end = reading.ParcelReader.readHeader(parcel);
                int firstValue = 0;
                android.accounts.Account account = null;
                com.google.android.gms.auth.api.signin.GoogleSignInAccount signInAccount = null;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            firstValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2: {
                            android.os.Parcelable.Creator creator = android.accounts.Account.CREATOR;
                            account = (android.accounts.Account) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        }
                        case (char)3:
                            secondValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)4: {
                            android.os.Parcelable.Creator creator = com.google.android.gms.auth.api.signin.GoogleSignInAccount.CREATOR;
                            signInAccount = (com.google.android.gms.auth.api.signin.GoogleSignInAccount) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        }
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.internal.zat(firstValue, account, secondValue, signInAccount);
            }
            // zax reads ints at ids 1, 2 and 3 and a Scope array at id 4. The constructor takes
            // the three ints in id order, then the array.
            case 24: {
                int end = reading.ParcelReader.readHeader(parcel);
                int firstValue = 0;
                int secondValue = 0;
                com.google.android.gms.common.api.Scope[] scopes = null;
                int thirdValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            firstValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            secondValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)3:
                            thirdValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)4:
                            android.os.Parcelable.Creator creator = com.google.android.gms.common.api.Scope.CREATOR;
                            scopes = (com.google.android.gms.common.api.Scope[]) reading.ParcelReader.readTypedArray(parcel, header, creator);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.internal.zax(firstValue, secondValue, thirdValue, scopes);
            }
            // zzaj keeps only int id 1, and every other id in the parcel is skipped.
            case 25: {
                int end = reading.ParcelReader.readHeader(parcel);
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            value = reading.ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                return new com.google.android.gms.common.internal.zzaj(value);
            }
            // zzj reads a Bundle at id 1, a Feature array at id 2, an int at id 3 and a
            // ConnectionTelemetryConfiguration at id 4. The locals are declared in a different
            // order from the ids.
            case 26: {
                int end = reading.ParcelReader.readHeader(parcel);
                android.os.Bundle bundle = null;
                com.google.android.gms.common.internal.ConnectionTelemetryConfiguration configuration = null;
                com.google.android.gms.common.Feature[] features = null;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            bundle = reading.ParcelReader.readBundle(parcel, header);
                            break;
                        case (char)2: {
                            android.os.Parcelable.Creator creator = com.google.android.gms.common.Feature.CREATOR;
                            features = (com.google.android.gms.common.Feature[]) reading.ParcelReader.readTypedArray(parcel, header, creator);
                            break;
                        }
                        case (char)3:
                            value = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)4: {
                            android.os.Parcelable.Creator creator = com.google.android.gms.common.internal.ConnectionTelemetryConfiguration.CREATOR;
                            configuration = (com.google.android.gms.common.internal.ConnectionTelemetryConfiguration) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        }
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                // zzj is made with its no-argument constructor, and fields a to d are then set
                // from ids 1 to 4 in that order.
                com.google.android.gms.common.internal.zzj result = new com.google.android.gms.common.internal.zzj();
                result.a = bundle;
                result.b = features;
                result.c = value;
                result.d = configuration;
                return result;
            }
            // GetServiceRequest reads fourteen fields with ids 1 to 8 and 10 to 15. There is no
            // case for 9, so an id 9 goes to skipField. writeGetServiceRequest emits exactly these
            // ids, with the booleans at 12 and 14 written as int 1 or 0.
            case 27: {
                int end = reading.ParcelReader.readHeader(parcel);
                int firstValue = 0;
                int secondValue = 0;
                int thirdValue = 0;
                boolean firstFlag = false;
                int fourthValue = 0;
                boolean secondFlag = false;
                String text = null;
                android.os.IBinder binder = null;
                com.google.android.gms.common.api.Scope[] scopes = null;
                android.os.Bundle bundle = null;
                android.accounts.Account account = null;
                com.google.android.gms.common.Feature[] features = null;
                com.google.android.gms.common.Feature[] otherFeatures = null;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)1:
                            firstValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)2:
                            secondValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)3:
                            thirdValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)4:
                            text = reading.ParcelReader.readString(parcel, header);
                            break;
                        case (char)5:
                            binder = reading.ParcelReader.readBinder(parcel, header);
                            break;
                        case (char)6: {
                            android.os.Parcelable.Creator creator = com.google.android.gms.common.api.Scope.CREATOR;
                            scopes = (com.google.android.gms.common.api.Scope[]) reading.ParcelReader.readTypedArray(parcel, header, creator);
                            break;
                        }
                        case (char)7:
                            bundle = reading.ParcelReader.readBundle(parcel, header);
                            break;
                        case (char)8: {
                            android.os.Parcelable.Creator creator = android.accounts.Account.CREATOR;
                            account = (android.accounts.Account) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        }
                        // Ids 10 and 11 both hold Feature arrays read with the same creator. They
                        // are kept apart only by their id, so swapping them in the writer would
                        // swap the two constructor arguments.
                        case (char)10: {
                            android.os.Parcelable.Creator creator = com.google.android.gms.common.Feature.CREATOR;
                            features = (com.google.android.gms.common.Feature[]) reading.ParcelReader.readTypedArray(parcel, header, creator);
                            break;
                        }
                        case (char)11: {
                            android.os.Parcelable.Creator creator = com.google.android.gms.common.Feature.CREATOR;
                            otherFeatures = (com.google.android.gms.common.Feature[]) reading.ParcelReader.readTypedArray(parcel, header, creator);
                            break;
                        }
                        case (char)12:
                            firstFlag = reading.ParcelReader.readBoolean(parcel, header);
                            break;
                        case (char)13:
                            fourthValue = reading.ParcelReader.readInt(parcel, header);
                            break;
                        case (char)14:
                            secondFlag = reading.ParcelReader.readBoolean(parcel, header);
                            break;
                        case (char)15:
                            secondText = reading.ParcelReader.readString(parcel, header);
                            break;
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                // The arguments follow id order 1 to 8 and then 10 to 15. This differs from the
                // declaration order of the locals: firstFlag and fourthValue are declared early
                // but come from ids 12 and 13.
                return new com.google.android.gms.common.internal.GetServiceRequest(firstValue, secondValue, thirdValue, text, binder, scopes, bundle, account, features, otherFeatures, firstFlag, fourthValue, secondFlag, secondText);
            }
            // ParcelableSparseIntArray reads a count, then two int arrays of that count, keys
            // first and values second, and pairs them by position. For example, count 2 with keys
            // {5, 9} and values {1, 3} gives 5→1 and 9→3.
            case 28: {
                // The count is read bare. A negative count makes the new int[length] below throw
                // NegativeArraySizeException.
                int length = parcel.readInt();
                android.util.SparseIntArray array = new com.google.android.material.internal.ParcelableSparseIntArray(length);
                int[] keys = new int[length];
                int[] values = new int[length];
                // Parcel.readIntArray fills an existing array and throws when the stored length
                // differs from that array's length. The writer's key and value arrays must
                // therefore each hold exactly length elements, and keys must come before values.
                parcel.readIntArray(keys);
                parcel.readIntArray(values);
                // SparseIntArray.put replaces the value for a key already present, so a repeated
                // key keeps only its last value and the array ends up with fewer entries than
                // length.
                for (int i = 0; i < length; i++) {
                    array.put(keys[i], values[i]);
                }
                return array;
            }
            // Any index outside 0 to 28 lands here and builds StreetViewPanoramaOptions. The
            // switch reads ids 2 to 11, and id 1 has no case, so it is skipped.
            default: {
                int end = reading.ParcelReader.readHeader(parcel);
                byte firstFlag = 0;
                com.google.android.gms.maps.model.StreetViewPanoramaCamera camera = null;
                String str = null;
                com.google.android.gms.maps.model.LatLng latLng = null;
                Integer num = null;
                com.google.android.gms.maps.model.StreetViewSource source = null;
                byte secondFlag = 0;
                byte thirdFlag = 0;
                byte fourthFlag = 0;
                byte fifthFlag = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case (char)2: {
                            android.os.Parcelable.Creator creator = com.google.android.gms.maps.model.StreetViewPanoramaCamera.CREATOR;
                            camera = (com.google.android.gms.maps.model.StreetViewPanoramaCamera) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        }
                        case (char)3:
                            str = reading.ParcelReader.readString(parcel, header);
                            break;
                        case (char)4: {
                            android.os.Parcelable.Creator creator = com.google.android.gms.maps.model.LatLng.CREATOR;
                            latLng = (com.google.android.gms.maps.model.LatLng) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        }
                        // This is a nullable Integer: size 0 gives null. Otherwise checkFieldSize
                        // receives 4, the byte count of one int, before the int is read. For
                        // example, a size of 4 followed by the int 7 gives Integer 7.
                        case (char)5: {
                            int size = reading.ParcelReader.readFieldSize(parcel, header);
                            if (size == 0) {
                                num = null;
                            } else {
                                reading.ParcelReader.checkFieldSize(parcel, size, 4);
                                int value = parcel.readInt();
                                num = Integer.valueOf(value);
                            }
                            break;
                        }
                        // Ids 6 to 10 each hold one byte. The bytes are kept raw during the loop
                        // and turned into Booleans by BindingAdapters.toBoolean only after the
                        // object exists.
                        case (char)6:
                            firstFlag = reading.ParcelReader.readByte(parcel, header);
                            break;
                        case (char)7:
                            secondFlag = reading.ParcelReader.readByte(parcel, header);
                            break;
                        case (char)8:
                            thirdFlag = reading.ParcelReader.readByte(parcel, header);
                            break;
                        case (char)9:
                            fourthFlag = reading.ParcelReader.readByte(parcel, header);
                            break;
                        case (char)10:
                            fifthFlag = reading.ParcelReader.readByte(parcel, header);
                            break;
                        case (char)11: {
                            android.os.Parcelable.Creator creator = com.google.android.gms.maps.model.StreetViewSource.CREATOR;
                            source = (com.google.android.gms.maps.model.StreetViewSource) reading.ParcelReader.readParcelable(parcel, header, creator);
                            break;
                        }
                        default:
                            reading.ParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                reading.ParcelReader.checkEnd(parcel, end);
                // The options object is created only after the loop and checkEnd, so a parcel that
                // fails while being read never yields a partly filled instance.
                com.google.android.gms.maps.StreetViewPanoramaOptions options = new com.google.android.gms.maps.StreetViewPanoramaOptions();
                // Defaults are set first, then replaced by the values read from the parcel.
                Boolean defaultValue = Boolean.TRUE;
                options.e = defaultValue;
                options.f = defaultValue;
                options.g = defaultValue;
                options.h = defaultValue;
                options.j = com.google.android.gms.maps.model.StreetViewSource.b;
                options.a = camera;
                options.c = latLng;
                options.d = num;
                options.b = str;
                // The five bytes map in id order: id 6 to e, 7 to f, 8 to g, 9 to h and 10 to i.
                // Field i has no default assignment above and takes only this converted value.
                options.e = helpers.BindingAdapters.toBoolean(firstFlag);
                options.f = helpers.BindingAdapters.toBoolean(secondFlag);
                options.g = helpers.BindingAdapters.toBoolean(thirdFlag);
                options.h = helpers.BindingAdapters.toBoolean(fourthFlag);
                options.i = helpers.BindingAdapters.toBoolean(fifthFlag);
                options.j = source;
                return options;
            }
        }
    }

    /**
     * Creates an array of the type selected by the index.
     *
     * @param size array length
     */
    @Override
    public Object[] newArray(int size) {
        // Must stay in step with createFromParcel: each index returns an array whose element type
        // is the type that index builds, so a change to one table needs the same change in the
        // other.
        switch (typeIndex) {
            case 0:
                return new com.google.android.gms.common.ConnectionResult[size];
            case 1:
                return new com.google.android.gms.common.zzn[size];
            case 2:
                return new com.google.android.gms.common.zzs[size];
            case 3:
                return new com.google.android.gms.common.data.BitmapTeleporter[size];
            case 4:
                return new com.google.android.gms.common.server.FavaDiagnosticsEntity[size];
            case 5:
                return new com.google.android.gms.common.server.converter.zaa[size];
            case 6:
                return new com.google.android.gms.common.server.converter.zac[size];
            case 7:
                return new com.google.android.gms.common.server.response.zan[size];
            case 8:
                return new com.google.android.gms.common.server.response.SafeParcelResponse[size];
            case 9:
                return new android.support.v4.media.MediaBrowserCompat.MediaItem[size];
            case 10:
                return new android.support.v4.media.MediaMetadataCompat[size];
            case 11:
                return new android.support.v4.media.session.MediaSessionCompat.QueueItem[size];
            case 12:
                return new android.support.v4.media.session.MediaSessionCompat.Token[size];
            case 13:
                return new android.support.v4.media.session.PlaybackStateCompat[size];
            case 14:
                return new androidx.activity.result.IntentSenderRequest[size];
            case 15:
                return new androidx.databinding.ObservableByte[size];
            case 16:
                return new androidx.databinding.ObservableDouble[size];
            case 17:
                return new androidx.databinding.ObservableInt[size];
            case 18:
                return new androidx.databinding.ObservableShort[size];
            case 19:
                return new com.facebook.share.internal.LikeContent[size];
            case 20:
                return new com.google.android.gms.common.api.Scope[size];
            case 21:
                return new com.google.android.gms.common.images.WebImage[size];
            case 22:
                return new com.google.android.gms.common.internal.TelemetryData[size];
            case 23:
                return new com.google.android.gms.common.internal.zat[size];
            case 24:
                return new com.google.android.gms.common.internal.zax[size];
            case 25:
                return new com.google.android.gms.common.internal.zzaj[size];
            case 26:
                return new com.google.android.gms.common.internal.zzj[size];
            case 27:
                return new com.google.android.gms.common.internal.GetServiceRequest[size];
            case 28:
                return new com.google.android.material.internal.ParcelableSparseIntArray[size];
            // Matches the default branch of createFromParcel, so out-of-range indices give
            // StreetViewPanoramaOptions arrays. A negative size throws NegativeArraySizeException
            // when the array is allocated.
            default:
                return new com.google.android.gms.maps.StreetViewPanoramaOptions[size];
        }
    }

    /**
     * Writes the request's fields to the parcel by field id.
     */
    public static void writeGetServiceRequest(com.google.android.gms.common.internal.GetServiceRequest request, android.os.Parcel out, int flags) {
        // beginObject returns the position where the object starts, and that value must reach
        // finishObject at the end. Every field write therefore has to come between these two
        // calls, in any order the reader accepts.
        int headerStart = ImageLoader.beginObject(out, 20293);
        // Each plain int field gets a header with 4, the byte count of the single int written
        // right after it. Ids 1, 2, 3, 12, 13 and 14 follow this header-then-int pattern.
        ImageLoader.writeFieldHeader(out, 1, 4);
        out.writeInt(request.a);
        ImageLoader.writeFieldHeader(out, 2, 4);
        out.writeInt(request.b);
        ImageLoader.writeFieldHeader(out, 3, 4);
        out.writeInt(request.c);
        // The string at id 4 and the string at id 15 come back in case 27 as text and secondText.
        // The int fields that sit between them keep their own ids.
        ImageLoader.writeString(out, 4, request.d_2, false);
        ImageLoader.writeBinder(out, 5, request.e);
        // flags is forwarded to the typed-array and parcelable writers so nested Scope, Account
        // and Feature objects are written with the caller's write flags.
        ImageLoader.writeTypedArray(out, 6, request.f, flags);
        ImageLoader.writeBundle(out, 7, request.g, false);
        ImageLoader.writeParcelable(out, 8, request.h, flags, false);
        // Id 9 is never written, which matches the reader's lack of a case for 9. Ids 10 and 11
        // must keep this order of fields i and j to line up with features and otherFeatures in the
        // reader.
        ImageLoader.writeTypedArray(out, 10, request.i, flags);
        ImageLoader.writeTypedArray(out, 11, request.j, flags);
        ImageLoader.writeFieldHeader(out, 12, 4);
        // A boolean goes out as int 1 or 0 under a 4-byte header, and case 27 reads ids 12 and 14
        // back with readBoolean.
        out.writeInt(request.k ? 1 : 0);
        ImageLoader.writeFieldHeader(out, 13, 4);
        out.writeInt(request.l);
        ImageLoader.writeFieldHeader(out, 14, 4);
        out.writeInt(request.m ? 1 : 0);
        ImageLoader.writeString(out, 15, request.n, false);
        // Closes the object opened by beginObject after the last field, id 15, using the start
        // position saved in headerStart.
        ImageLoader.finishObject(out, headerStart);
    }
}
