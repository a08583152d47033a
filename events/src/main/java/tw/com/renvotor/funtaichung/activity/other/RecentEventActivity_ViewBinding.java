/*
 * Butter Knife binding that finds each annotated view of RecentEventActivity by id in a source
 * view and stores it in the matching field; unbind clears those fields. The lookup throws if an id
 * is missing or the view has another type.
 */
package tw.com.renvotor.funtaichung.activity.other;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import tw.com.renvotor.funtaichung.R;

public class RecentEventActivity_ViewBinding implements Unbinder {
    private RecentEventActivity target;

    public RecentEventActivity_ViewBinding(RecentEventActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RecentEventActivity_ViewBinding(RecentEventActivity target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.vpEvent = Utils.findRequiredViewAsType(source, R.id.vpEvent, "field 'vpEvent'", ViewPager.class);
        target.tlEvent = Utils.findRequiredViewAsType(source, R.id.tlEvent, "field 'tlEvent'", TabLayout.class);
        target.tvEventTitle = Utils.findRequiredViewAsType(source, R.id.tvEventTitle, "field 'tvEventTitle'", AppCompatTextView.class);
        target.tvEventDescription = Utils.findRequiredViewAsType(source, R.id.tvEventDescription, "field 'tvEventDescription'", AppCompatTextView.class);
        target.btnIntoMain = Utils.findRequiredViewAsType(source, R.id.btnIntoMain, "field 'btnIntoMain'", AppCompatButton.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        RecentEventActivity target = this.target;
        // The target is cleared before the fields, so the binding works once and a second unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.vpEvent = null;
        target.tlEvent = null;
        target.tvEventTitle = null;
        target.tvEventDescription = null;
        target.btnIntoMain = null;
        target.tvMenu = null;
    }
}
