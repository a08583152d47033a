/*
 * Shrinks an image file for upload in two passes: a power-of-two subsample while decoding, then an
 * exact scale so the long side is at most MAX_SIDE. The result is written as a JPEG in the cache
 * folder. starCompressWithDefault calls onCompressStart on the caller's thread, runs compress on a
 * new thread, and posts the result back through a main-looper Handler. The listener set with
 * withListener before the call is the one told. Each getInstance returns a new object, so
 * listeners are not shared between callers.
 */
package tw.com.renvotor.funtaichung.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a picture before upload: at most 1280 px on the long side, JPEG quality 80, written to
 * the cache folder. The work runs off the main thread; the listener is called on the main thread.
 */
public final class ImgCompressorUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompressListener listener;

    private ImgCompressorUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImgCompressorUtils getInstance(Context context) {
        return new ImgCompressorUtils(context);
    }

    public ImgCompressorUtils withListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Compresses the picture at path; status 0 = success with the new file's path, 1 = failure.
     */
    public void starCompressWithDefault(final String path) {
        if (listener != null) {
            listener.onCompressStart();
        }
        // Each call starts its own thread, so several calls can run at once and finish in any
        // order.
        new Thread(() -> {
            final CompressResult result = compress(path);
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onCompressEnd(result);
                }
            });
        }).start();
    }

    private CompressResult compress(String path) {
        if (path == null) {
            return new CompressResult(1, null);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without allocating pixels; if the file cannot be
        // decoded, outWidth and outHeight are -1 and sample stays 1.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample while the halved image would still be at least MAX_SIDE long; for
        // 4000x3000 the sample becomes 2 (4000/4 = 1000 < 1280), giving a 2000x1500 decode.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new CompressResult(1, null);
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            // Second pass for 2000x1500: a scale of 0.64 gives 1280x960; Math.max keeps a very
            // thin side at least 1 px.
            float scale = (float) MAX_SIDE / longSide;
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // createScaledBitmap can return the same bitmap, which must then not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // A millisecond timestamp names each output, and earlier outputs are left in the cache.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (IOException e) {
            return new CompressResult(1, null);
        }
        return new CompressResult(0, out.getAbsolutePath());
    }

    /**
     * Told when compressing starts and ends.
     */
    public interface CompressListener {
        void onCompressStart();

        void onCompressEnd(CompressResult compressResult);
    }

    /**
     * Outcome of one compression: status 0 = success, and the compressed file's path.
     */
    public static final class CompressResult {
        private final int status;
        private final String outPath;

        CompressResult(int status, String outPath) {
            this.status = status;
            this.outPath = outPath;
        }

        public int getStatus() {
            return status;
        }

        public String getOutPath() {
            return outPath;
        }
    }
}
