package app.support;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the parent from intercepting touches on the content field
 * until the finger is lifted.
 */
public final class DisallowInterceptTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only the view with this id is affected; touches on any other view leave parent
        // interception alone.
        if (view.getId() == 2131231054) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & 0xFF) == 1) {
                // ACTION_UP: let the parent intercept again
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event to the view itself, so scrolling and cursor placement
        // still work.
        return false;
    }
}
