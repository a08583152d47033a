/*
 * Rebuilds VisionImageMetadataParcel objects from a Parcel by reading tagged entries until the
 * position reaches the end mark, then passing width, height, image id, timestamp and rotation to
 * the constructor. A field whose tag never appears keeps its zero default.
 */
package app.vision2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

public final class VisionImageMetadataParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = d3.a_2.x0(parcel);
        int width = 0;
        int height = 0;
        int imageId = 0;
        int rotation = 0;
        long timestamp = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits pick the field: a header of 0x00050003 masks to 3 and fills
            // imageId, while the full header still goes to the reader.
            switch ('\uffff' & readInt) {
                case 1:
                    width = d3.a_2.k0(parcel, readInt);
                    break;
                case 2:
                    height = d3.a_2.k0(parcel, readInt);
                    break;
                case 3:
                    imageId = d3.a_2.k0(parcel, readInt);
                    break;
                case 4:
                    timestamp = d3.a_2.l0(parcel, readInt);
                    break;
                case 5:
                    rotation = d3.a_2.k0(parcel, readInt);
                    break;
                default:
                    d3.a_2.o0(parcel, readInt);
                    break;
            }
        }
        d3.a_2.u(parcel, end);
        return new VisionImageMetadataParcel(width, height, imageId, timestamp, rotation);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size with every slot null.
        return new VisionImageMetadataParcel[size];
    }
}
