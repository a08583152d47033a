/*
 * Connects ExploreMapFragment's four @BindView fields to views found by id in the inflated layout,
 * and disconnects them later. The constructor fills the fields. unbind sets them back to null and
 * forgets the target. ButterKnife.bind in BaseFragment returns an instance of this class as the
 * Unbinder.
 */
package tw.com.renvotor.funtaichung.fragment.explore_map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ExploreMapFragment_ViewBinding implements Unbinder {
    private ExploreMapFragment target;

    @UiThread
    public ExploreMapFragment_ViewBinding(ExploreMapFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has the wrong type. The quoted text names the field in that error.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExploreMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind throws "Bindings already
        // cleared." instead of running again.
        this.target = null;

        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.rv = null;
        target.tvNoData = null;
    }
}
