package tw.com.renvotor.funtaichung.utils.barcodereader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.regex.Matcher;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.InvoiceManager;
import tw.com.renvotor.funtaichung.utils.barcodereader.ui.camera.GraphicOverlay;

/**
 * Graphic instance for rendering barcode position and size within an associated graphic
 * overlay view.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private static final int[] COLOR_CHOICES = {
            Color.BLUE,
            Color.CYAN,
            Color.GREEN
    };
    private static int mCurrentColorIndex = 0;

    private Context mContext;
    private int mId;
    private Paint mRectPaint;
    private Paint mFramePaint;
    private Paint mCirclePaint;
    private Paint mTextPaint;
    // Written by the detector thread, read by the drawing thread.
    private volatile Barcode mBarcode;

    BarcodeGraphic(Context context, GraphicOverlay overlay) {
        super(overlay);

        mContext = context;

        // The index is static, so it is shared by every instance and advances before use. The
        // first graphic gets index 1 (CYAN), the next gets 2 (GREEN), then 0 (BLUE), and so on.
        mCurrentColorIndex = (mCurrentColorIndex + 1) % COLOR_CHOICES.length;
        final int selectedColor = COLOR_CHOICES[mCurrentColorIndex];

        mRectPaint = new Paint();
        mRectPaint.setColor(ContextCompat.getColor(context, R.color.default_bg2));
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(6.0f);

        mFramePaint = new Paint();
        mFramePaint.setColor(ContextCompat.getColor(context, R.color.default_bg2));
        mFramePaint.setAlpha(50);
        mFramePaint.setStyle(Paint.Style.FILL);

        mCirclePaint = new Paint();
        // This is always GREEN and does not follow the rotating color chosen above.
        mCirclePaint.setColor(COLOR_CHOICES[2]);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(selectedColor);
        mTextPaint.setTextSize(36.0f);
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public Barcode getBarcode() {
        return mBarcode;
    }

    /**
     * Updates the barcode instance from the detection of the most recent frame.  Invalidates the
     * relevant portions of the overlay to trigger a redraw.
     */
    void updateItem(Barcode barcode) {
        mBarcode = barcode;
        postInvalidate();
    }

    /**
     * Draws the barcode bounding box on the supplied canvas, plus a check icon when the barcode
     * is an invoice code.
     */
    @Override
    public void draw(Canvas canvas) {
        // The volatile field is read once so the null check and the drawing use the same barcode,
        // even if the detector thread replaces it mid-draw.
        Barcode barcode = mBarcode;
        if (barcode == null) {
            return;
        }

        // Draws the bounding-box outline around the barcode.
        RectF rect = new RectF(barcode.getBoundingBox());
        // All four edges are passed through translateX/translateY so the box is drawn in the
        // overlay's coordinate space.
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        // The fill goes first, at alpha 50 of 255, and the stroke is drawn on top so the outline
        // stays solid over the tint.
        canvas.drawRect(rect, mFramePaint);
        canvas.drawRect(rect, mRectPaint);

        // find() accepts a match anywhere in the raw value, not only a match of the whole string.
        Matcher invMatcher = InvoiceManager.invPattern.matcher(barcode.rawValue);
        if (invMatcher.find()) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_inv_check);
            // The icon is centred on the box. For example, centerX 400 with a 64px-wide icon draws
            // from x 368.
            canvas.drawBitmap(bitmap, (rect.centerX() - bitmap.getWidth()/2),
                    (rect.centerY() - bitmap.getHeight()/2),
                    mRectPaint);
        }
    }
}
