/*
 * Butter Knife binding that finds the four views of SelectActivtyActivity by id and wires the
 * next-page image to its onClick through a debouncing listener; unbind reverses both. The image is
 * also kept in view7f09021d so unbind can detach its listener. A missing id or a view of another
 * type makes the lookup throw.
 */
package tw.com.renvotor.funtaichung.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tw.com.renvotor.funtaichung.R;

public class SelectActivtyActivity_ViewBinding implements Unbinder {
    private SelectActivtyActivity target;
    private View view7f09021d;

    public SelectActivtyActivity_ViewBinding(SelectActivtyActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SelectActivtyActivity_ViewBinding(final SelectActivtyActivity target, View source) {
        this.target = target;

        View view;
        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vpFragment, "field 'vpFragment'", ViewPager.class);
        // Found and cast in two steps, because the untyped view is also needed to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.ivNextPage, "field 'ivNextPage' and method 'onClick'");
        target.ivNextPage = Utils.castView(view, R.id.ivNextPage, "field 'ivNextPage'", ImageView.class);
        view7f09021d = view;
        // The debouncing listener ignores rapid repeated clicks, so one tap triggers one call to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layPoint = Utils.findRequiredViewAsType(source, R.id.layPoint, "field 'layPoint'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelectActivtyActivity target = this.target;
        // The binding is single-use, and a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stl = null;
        target.vpFragment = null;
        target.ivNextPage = null;
        target.layPoint = null;

        // Removing the listener stops the view from keeping a reference to the activity.
        view7f09021d.setOnClickListener(null);
        view7f09021d = null;
    }
}
