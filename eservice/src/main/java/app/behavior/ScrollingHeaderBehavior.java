/*
 * Measures and places a content view under the AppBarLayout returned by ScrollingViewBehavior.v.
 * The measured height grows by the header's total scroll range, so the content still fills the
 * space after the header collapses. The content starts at the header's bottom and is shifted up by
 * an overlap that shrinks from overlapTop to zero as the header collapses. Without a header, both
 * steps fall back to the parent's own handling.
 */
package app.behavior;

import compat.GravityHelper;
import compat.RequestBatch;
import compat.SystemInsets;
import compat.ViewRegistry;

import android.graphics.Rect;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import coordinator.CoordinatorBehavior;
import coordinator.CoordinatorParams;

import java.util.WeakHashMap;

public abstract class ScrollingHeaderBehavior extends ViewOffsetBehavior {
    /**
     * Gap between the header's bottom and the child's top after gravity, ignoring overlap; 0 when
     * there is no header.
     */
    public int childOffset;
    /**
     * Both rects are reused on each layout: childBounds holds the space available and outBounds
     * the result after gravity.
     */
    public final Rect childBounds;
    public final Rect outBounds;
    /**
     * Largest overlap in pixels; 0 turns overlap off.
     */
    public int overlapTop;
    
    public ScrollingHeaderBehavior() {
        childBounds = new Rect();
        outBounds = new Rect();
        childOffset = 0;
    }
    
    /**
     * The int is ignored and 0 is passed up.
     */
    public ScrollingHeaderBehavior(int test) {
        super(0);
        childBounds = new Rect();
        outBounds = new Rect();
        childOffset = 0;
    }
    
    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        int size;
        int height = child.getLayoutParams().height;
        // Only heights of -1 (match parent) or -2 (wrap content) that have a header are measured
        // here; other cases return false and get default measuring.
        if (height == -1 || height == -2) {
            AppBarLayout header = AppBarLayout.ScrollingViewBehavior.v(parent.j(child));
            if (header != null) {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                if (availableHeight > 0) {
                    WeakHashMap weakHashMap = ViewRegistry.views;
                    // When the header fits system windows, the top and bottom insets are added
                    // back to the available height, or 0 if no insets are known yet.
                    if (RequestBatch.getFitsSystemWindows(header)) {
                        SystemInsets insets = parent.getLastWindowInsets();
                        if (insets != null) {
                            size = insets.getInsetTop() + insets.getInsetBottom();
                        } else {
                            size = 0;
                        }
                        availableHeight += size;
                    }
                } else {
                    // A spec with no usable size falls back to the parent's current height.
                    availableHeight = parent.getHeight();
                }
                // Height is available + scroll range - header height, e.g. 1000 + 150 - 200 = 950,
                // exact for match parent and an upper limit for wrap content.
                parent.r(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec((availableHeight + header.getTotalScrollRange()) - header.getMeasuredHeight(), height == -1 ? 1073741824 : Integer.MIN_VALUE));
                return true;
            }
        }
        return false;
    }
    
    @Override 
    public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View header = AppBarLayout.ScrollingViewBehavior.v(parent.j(child));
        if (header != null) {
            CoordinatorParams lp = (CoordinatorParams) child.getLayoutParams();
            Rect childBounds = this.childBounds;
            // The bottom is extended past the parent by the header's bottom, e.g. parent 1000 and
            // header bottom 200 with no padding give top 200 and bottom 1200, which matches the
            // taller measured height.
            childBounds.set(parent.getPaddingLeft() + lp.leftMargin, header.getBottom() + lp.topMargin, (parent.getWidth() - parent.getPaddingRight()) - lp.rightMargin, ((parent.getHeight() + header.getBottom()) - parent.getPaddingBottom()) - lp.bottomMargin);
            SystemInsets parentInsets = parent.getLastWindowInsets();
            if (parentInsets != null) {
                WeakHashMap weakHashMap = ViewRegistry.views;
                // Horizontal insets are removed only when the parent fits system windows and the
                // child does not.
                if (RequestBatch.getFitsSystemWindows(parent) && !RequestBatch.getFitsSystemWindows(child)) {
                    childBounds.left += parentInsets.getInsetLeft();
                    childBounds.right -= parentInsets.getInsetRight();
                }
            }
            Rect rect = this.outBounds;
            int gravity = lp.gravity;
            // A fixed default gravity is used when the layout params set none.
            if (gravity == 0) gravity = 8388659;
            GravityHelper.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), childBounds, rect, layoutDirection);
            int overlapOffset = getOverlapOffset(header);
            // The overlap shifts only the final position; childOffset below still records the
            // position before that shift.
            child.layout(rect.left, rect.top - overlapOffset, rect.right, rect.bottom - overlapOffset);
            this.childOffset = rect.top - header.getBottom();
            return;
        }
        // Without a header, layout goes through parent.q and the offset is reset.
        parent.q(child, layoutDirection);
        this.childOffset = 0;
    }
    
    // 按AppBarLayout已折叠的比例计算重叠偏移量
    public final int getOverlapOffset(View child) {
        float overlapRatioForOffset = 0.0f;
        int offset = 0;
        // With overlapTop at 0 the result is 0 at once; non-AppBarLayout views keep a ratio of 0.
        if (overlapTop != 0) {
            if (child instanceof AppBarLayout) {
                AppBarLayout layout = (AppBarLayout) child;
                int totalScrollRange = layout.getTotalScrollRange();
                int downNestedPreScrollRange = layout.getDownNestedPreScrollRange();
                
                int abTopOffset;
                CoordinatorBehavior mBarBehavior = ((CoordinatorParams) layout.getLayoutParams()).behavior;
                if (mBarBehavior instanceof AppBarLayout.BaseBehavior) {
                    abTopOffset = ((AppBarLayout.BaseBehavior) mBarBehavior).getTopBottomOffset();
                } else {
                    abTopOffset = 0;
                }
                // The ratio is computed only when there is no pre-scroll range, or when the bar
                // has not yet scrolled into it.
                if (downNestedPreScrollRange == 0 || totalScrollRange + abTopOffset > downNestedPreScrollRange) {
                    int collapsibleHeight = totalScrollRange - downNestedPreScrollRange;
                    // Division is skipped when the whole range is the pre-scroll range. Example:
                    // range 300, pre 100, offset -50 gives 1 + (-50/200) = 0.75, and with
                    // overlapTop 40 the scaled offset is 30.
                    if (collapsibleHeight != 0) {
                        overlapRatioForOffset = 1.0f + ((float) abTopOffset / collapsibleHeight);
                    }
                }
            }
            int scaledOffset = (int) ((overlapRatioForOffset * this.overlapTop) + 0.0f);
            int maxOffset = this.overlapTop;
            // The scaled value goes through a_2.b with bounds 0 and overlapTop.
            offset = android.support.v4.media.session.a_2.b(scaledOffset, 0, maxOffset);
            return offset;
        }
        return offset;
    }
}
