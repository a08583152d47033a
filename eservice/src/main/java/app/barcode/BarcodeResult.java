/*
 * Read-only view of a detected barcode: corners, bounds, text, format, type.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

public interface BarcodeResult {
    Point[] getCornerPoints();

    Rect getBounds();

    String getDisplayValue();

    int getFormat();

    int getType();
}
