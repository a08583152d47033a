package com.dorbeza.tcpassapp.tw.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dorbeza.tcpassapp.tw.R;

public class TextProgressBar extends ProgressBar {

    public final Paint textPaint = new Paint();
    public final Rect textBounds = new Rect();
    public String label = "0%";
    public int textSizeRes = 0;

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // textSizeRes must name a dimension resource before the first draw. Its pixel value is
        // already scaled for the screen and is the text size as is.
        final int dimensionInPx = getResources().getDimensionPixelSize(textSizeRes);
        textPaint.setTextSize((int)dimensionInPx);
        textPaint.setColor(getContext().getColor(R.color.vbs_port_white));
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        int shift = getProgress() > 0 ? 30 : 0;
        int paddingWidth = getWidth() - getPaddingRight();
        // The label follows the progress end, offset 30 px once progress is positive, but does
        // not start past the point where it would end at the right padding. Progress 50/100,
        // width 400, right padding 20: 190 + 30 = 220.
        float x = (float) getProgress() * 1.0f / (float) getMax() * paddingWidth + shift;
        x = Math.min(x, (float) (paddingWidth - textBounds.right));
        // Shifts the baseline so the text's center sits at half the view height.
        float y = (float) (getHeight() / 2) - textBounds.centerY() ;
        if (canvas != null) {
            canvas.drawText(label, x, y, textPaint);
        }
    }

}
