/*
 * Turns direct finger drags and flings on an AppBarLayout header into changes of its top offset.
 * onInterceptTouchEvent decides on each down whether a drag may start, and it claims the gesture
 * once a move passes the touch slop. onTouchEvent then moves the offset on each move and starts an
 * OverScroller fling on release. Both methods share activePointerId, lastTouchY, isDragging and
 * the velocity tracker, so the down seen by the intercept step sets up the state that later moves
 * and the release depend on.
 */
package app.behavior;

import tasks.ViewTask;

import compat.RequestBatch;
import compat.ViewRegistry;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public abstract class AppBarFlingBehavior extends ViewOffsetBehavior {
    /**
     * -1 means no pointer is being tracked; it is set on a draggable down and cleared when the
     * drag ends.
     */
    public int activePointerId;
    public OverScroller scroller;
    /**
     * Obtained only on a draggable down, then recycled and set to null on up or cancel.
     */
    public VelocityTracker velocityTracker;
    /**
     * Pending fling step posted on the child; any earlier one is removed before a new fling
     * begins.
     */
    public ViewTask flingRunnable;
    public boolean isDragging;
    public int lastTouchY;
    /**
     * -1 until the first intercepted event reads the scaled slop from ViewConfiguration.
     */
    public int touchSlop = -1;
    
    // 设置头部偏移量，top为新的偏移量，minOffset和maxOffset为允许的范围
    public abstract int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, View header, int top, int minOffset, int maxOffset);
    // 获取头部当前的偏移量
    public abstract int getTopBottomOffset();
    
    public AppBarFlingBehavior() {
    }
    
    /**
     * The int is passed to ViewOffsetBehavior, whose int constructor ignores it.
     */
    public AppBarFlingBehavior(int context) {
        super(context);
    }
    
    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        int pointerIndex;
        int y;
        if (touchSlop < 0) touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        // A move during a drag is claimed only after it passes the slop, e.g. lastTouchY 100, slop
        // 8, y 110 gives a distance of 10 > 8, so the event is intercepted and lastTouchY becomes
        // 110.
        if (event.getActionMasked() == 2 && isDragging) {
            int pointerId = activePointerId;
            if (pointerId == -1) {
                return false;
            }
            pointerIndex = event.findPointerIndex(pointerId);
            if (pointerIndex == -1) {
                return false;
            }
            y = (int) event.getY(pointerIndex);
            if (Math.abs(y - lastTouchY) > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }
        if (event.getActionMasked() == 0) {
            activePointerId = -1;
            int x = (int) event.getX();
            y = (int) event.getY();
            AppBarLayout.BaseBehavior mAppBarBehavior = (AppBarLayout.BaseBehavior) this;
            AppBarLayout appBarView = (AppBarLayout) child;
            // With viewRef set, a drag may start only if the referenced view is shown, cannot
            // scroll toward its top, and the touch is inside child; without it, any down inside
            // child may start one.
            Reference viewRef = mAppBarBehavior.p;
            boolean canDrag = false;
            if (viewRef != null) {
                View scrollingView = (View) viewRef.get();
                boolean nestedScrollingChild = scrollingView != null && scrollingView.isShown();
                if (nestedScrollingChild && !scrollingView.canScrollVertically(-1)) canDrag = parent.isPointInChildBounds(child, x, y);
            } else {
                CoordinatorLayout coordinatorLayout = parent;
                if (coordinatorLayout.isPointInChildBounds(child, x, y)) {
                    canDrag = true;
                }
            }
            isDragging = canDrag;
            if (canDrag) {
                lastTouchY = y;
                activePointerId = event.getPointerId(0);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                // A down that lands during a running fling stops the fling and intercepts, so the
                // finger takes over from the animation.
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Each event that reaches this point while a tracker exists is recorded, so the velocity
        // at release covers the whole gesture.
        if (velocityTracker != null) velocityTracker.addMovement(event);
        return false;
    }
    
    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        int mHeaderBottomOffset;
        int newIndex;
        int dy;
        int y;
        int actionMasked = event.getActionMasked();
        boolean mFling = false;
        boolean endDrag = false;
        boolean telescope = true;
        switch (actionMasked) {
            case 0:
                break;
            case 1:
                VelocityTracker mVelocityTracker = velocityTracker;
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                    // Units of 1000 give the velocity in pixels per second for the tracked
                    // pointer.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvel = velocityTracker.getYVelocity(activePointerId);
                    
                    // Offsets run from minus the total scroll range (fully collapsed) up to 0
                    // (fully expanded), and the fling is kept within that range.
                    int maxScroll = -((AppBarLayout) child).getTotalScrollRange();
                    ViewTask mFlingRunnable = flingRunnable;
                    if (mFlingRunnable != null) {
                        child.removeCallbacks(mFlingRunnable);
                        flingRunnable = null;
                    }
                    if (scroller == null) {
                        scroller = new OverScroller(child.getContext());
                    }
                    // Only the vertical axis is flung, starting from the current offset; x start,
                    // velocity and bounds are all 0.
                    scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(yvel * 1.0f), 0, 0, maxScroll, 0);
                    // If the scroller still has steps left, a ViewTask is posted on the next
                    // animation frame; if not, the BaseBehavior z call, and d when j is set, run
                    // at once.
                    boolean canScroll = scroller.computeScrollOffset();
                    if (canScroll) {
                        flingRunnable = new ViewTask(this, parent, child, 20);
                        WeakHashMap weakHashMap = ViewRegistry.views;
                        RequestBatch.postOnAnimation(child, flingRunnable);
                    } else {
                        ((AppBarLayout.BaseBehavior) this).z(parent, (AppBarLayout) child);
                        if (((AppBarLayout) child).j) {
                            AppBarLayout abl = (AppBarLayout) child;
                            abl.d(abl.e(AppBarLayout.BaseBehavior.x(parent)));
                        }
                    }
                    // Marks that the up had a tracker, so this event is still reported as handled
                    // even though dragging ends below.
                    mFling = true;
                }
                endDrag = true;
                break;
            case 2:
                int newIndex2 = event.findPointerIndex(activePointerId);
                if (newIndex2 == -1) {
                    return false;
                }
                y = (int) event.getY(newIndex2);
                // dy is positive when the finger moves up, e.g. lastTouchY 300, y 280 gives dy 20,
                // and an offset of -10 is asked to become -30, kept between minus the down nested
                // scroll range and 0.
                dy = lastTouchY - y;
                lastTouchY = y;
                mHeaderBottomOffset = ((AppBarLayout) child).getDownNestedScrollRange();
                y = setHeaderTopBottomOffset(parent, child, getTopBottomOffset() - dy, -mHeaderBottomOffset, 0);
                break;
            case 3:
                endDrag = true;
                break;
            default:
                break;
            case 6:
                // When a pointer lifts, tracking moves to the other one: if index 0 lifted, index
                // 1 is used, otherwise index 0, and its y is rounded into lastTouchY.
                newIndex = event.getActionIndex() == 0 ? 1 : 0;
                activePointerId = event.getPointerId(newIndex);
                lastTouchY = (int) (event.getY(newIndex) + 0.5f);
                break;
        }
        // 抬起或取消时结束拖动
        if (endDrag) {
            isDragging = false;
            activePointerId = -1;
            // Because the tracker is recycled here, the next draggable down in
            // onInterceptTouchEvent obtains a new one.
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        // The event counts as handled only while dragging or on an up that had a tracker;
        // otherwise false lets it pass on.
        if (!isDragging && !mFling) {
            telescope = false;
        }
        return telescope;
    }
}
