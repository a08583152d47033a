/*
 * Holds one frame with its size, rotation and format. The Image constructor wraps the image in a
 * TypedHolder with tag 20 and sets the format to YUV_420_888; the Bitmap constructor uses the
 * bitmap's own size, rotation 0 and format -1.
 */
package app.vision;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import com.google.android.gms.common.internal.Preconditions;

import app.action.TypedHolder;

public final class InputFrame {

    public volatile TypedHolder payload;
    public volatile Bitmap bitmap;
    public final int width;
    public final int height;
    public final int rotation;
    public final int format;

    public InputFrame(Image image, int width, int height, int rotation) {
        this.payload = new TypedHolder(image, 20);
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = ImageFormat.YUV_420_888;
    }

    public InputFrame(Bitmap bitmap) {
        Preconditions.checkNotNull(bitmap);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = 0;
        this.format = -1;
    }

    public final Image.Plane[] getPlanes() {
        // A frame built from a Bitmap has no payload, so this returns null for it.
        if (this.payload == null) {
            return null;
        }
        return ((Image) this.payload.payload).getPlanes();
    }
}
