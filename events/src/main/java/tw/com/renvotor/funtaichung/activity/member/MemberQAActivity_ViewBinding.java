/*
 * Fills MemberQAActivity's view fields from its layout and clears them on unbind. No click
 * handlers are attached, so there are no listeners to remove.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tw.com.renvotor.funtaichung.R;

public class MemberQAActivity_ViewBinding implements Unbinder {
    private MemberQAActivity target;

    /**
     * Searches the window's decor view, so the activity's content view must already be set.
     */
    public MemberQAActivity_ViewBinding(MemberQAActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberQAActivity_ViewBinding(MemberQAActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes the lookup throw, with the field named in the
        // message.
        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MemberQAActivity target = this.target;
        // Throws on a second unbind, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stl = null;
        target.vp = null;
        target.tvNoData = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
    }
}
