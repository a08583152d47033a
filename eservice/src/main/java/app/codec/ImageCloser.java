/*
 * Worker that closes each android.media.Image it receives and ignores any exception the close
 * throws.
 */
package app.codec;

import android.media.Image;

public final class ImageCloser extends BaseWorker {
    @Override
    public void accept(final Object data) {
        try {
            ((Image) data).close();
        } catch (Exception e) {
        }
    }

    public ImageCloser(int code, Class<?> clazz) {
        super(code, clazz);
    }
}
