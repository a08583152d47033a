/*
 * Keeps a barcode result; the constructor reads its bounds and corner points without storing them.
 */
package app.session;

import app.barcode.BarcodeResult;

public final class SessionHolder {

    public SessionHolder(BarcodeResult result)
    {
        this.result = result;
        result.getBounds();
        result.getCornerPoints();

    }
    public final BarcodeResult result;
}
