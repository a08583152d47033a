/*
 * Draws a code for content into one of two ImageViews of a CitizenCardFragment, asking for the
 * view's current width and height. run encodes content with ZXing's MultiFormatWriter and copies
 * the resulting BitMatrix row by row into an ARGB pixel array. It then wraps that array in a
 * Bitmap and sets it on the view. Any encoding or bitmap failure is printed, and the view then
 * gets a null bitmap.
 */
package app.banner;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

public final class BarcodeRunnable implements Runnable {
    /**
     * 0 selects a QR code for qrImage; any other value selects a Code 128 barcode for
     * barcodeImage.
     */
    public final int mode;

    public final String content;

    public final CitizenCardFragment owner;

    public BarcodeRunnable(CitizenCardFragment owner, String content, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.content = content;
    }

    // mode 0 renders a QR code, any other mode a Code 128 barcode
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                String content = this.content;
                CitizenCardFragment owner = this.owner;
                owner.getClass();
                Bitmap bitmap;

                try {
                    // The view size is only the requested size. The writer may return a matrix of
                    // other dimensions, so the pixel array and bitmap below are sized from the
                    // matrix, not from the view.
                    int width = owner.qrImage.getWidth();
                    int height = owner.qrImage.getHeight();
                    BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, null);
                    int matrixWidth = matrix.getWidth();
                    int matrixHeight = matrix.getHeight();
                    // Row-major layout puts pixel (x, y) at y * matrixWidth + x. For example, with
                    // a width of 200, pixel (5, 2) is index 405.
                    int[] pixels = new int[matrixWidth * matrixHeight];

                    for (int y = 0; y < matrixHeight; ++y) {
                        int offset = y * matrixWidth;

                        for (int x = 0; x < matrixWidth; ++x) {
                            // Set modules are opaque black, the others opaque white.
                            pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                        }
                    }

                    bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
                    // The stride equals matrixWidth because the rows are packed with no padding
                    // between them.
                    bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null bitmap clears whatever the view showed before.
                    bitmap = null;
                }

                // setImageBitmap touches the view, so run has to execute on the main thread.
                owner.qrImage.setImageBitmap(bitmap);
                break;
            default:
                String accountCopyCode = this.content;
                CitizenCardFragment fragment = this.owner;
                fragment.getClass();
                Bitmap barcodeBitmap;

                try {
                    int width = fragment.barcodeImage.getWidth();
                    int height = fragment.barcodeImage.getHeight();
                    // The same steps as the QR branch, except that Code 128 is a one-dimensional
                    // barcode. Any exception from encode ends in the catch below and leaves
                    // barcodeImage empty.
                    BitMatrix barcodeMatrix = new MultiFormatWriter().encode(accountCopyCode, BarcodeFormat.CODE_128, width, height, null);
                    int matrixWidth = barcodeMatrix.getWidth();
                    int matrixHeight = barcodeMatrix.getHeight();
                    int[] pixels = new int[matrixWidth * matrixHeight];

                    for (int y = 0; y < matrixHeight; ++y) {
                        int offset = y * matrixWidth;

                        for (int x = 0; x < matrixWidth; ++x) {
                            // Set modules become black bars and the others white, exactly as in
                            // the QR branch.
                            pixels[offset + x] = barcodeMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                        }
                    }

                    barcodeBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
                    barcodeBitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                    barcodeBitmap = null;
                }

                // The null set on failure replaces any barcode shown earlier.
                fragment.barcodeImage.setImageBitmap(barcodeBitmap);
        }
        ;
    }
}
