package tw.com.renvotor.funtaichung.view.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tw.com.renvotor.funtaichung.R;

/**
 * Holds a picture map that can be pinch-zoomed (1x to 4x), and places tappable flags on it.
 */
public class ZoomLayout extends FrameLayout {

    private static final float MAX_SCALE = 4f;

    /** Size of the layout as first laid out; set by the screen once layout is done. */
    public int layoutWidth;
    public int layoutHeight;

    private float scale = 1f;
    private boolean loaded;
    private OnCallbackListener onCallbackListener;
    private final ScaleGestureDetector scaleDetector;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setScaleX(scale);
                    getChildAt(i).setScaleY(scale);
                }
                return true;
            }
        });
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    /**
     * Puts flag number index on frame at (x, y), given as fractions of frame's size; a green flag
     * for a cleared mission, a red one otherwise. Tapping it reports index to the listener.
     */
    public void addPoint(final int index, double x, double y, boolean isMissionClear, FrameLayout frame) {
        ImageView flag = new ImageView(getContext());
        flag.setImageResource(isMissionClear ? R.drawable.ic_flag_green : R.drawable.ic_flag_red);
        flag.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The flag's foot stands on the point.
        params.leftMargin = (int) (x * frame.getWidth()) - flag.getMeasuredWidth() / 2;
        params.topMargin = (int) (y * frame.getHeight()) - flag.getMeasuredHeight();
        flag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallbackListener != null) {
                    onCallbackListener.onMarkerClick(index);
                }
            }
        });
        frame.addView(flag, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getPointerCount() > 1 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && onCallbackListener != null) {
            loaded = true;
            onCallbackListener.onViewLoadFinished();
        }
    }

    /**
     * Told about flag taps and when the layout is first laid out.
     */
    public interface OnCallbackListener {
        void onMarkerClick(int position);

        void onViewLoadFinished();
    }
}
