/*
 * Butter Knife view binding for the store search screen: the constructor finds four required views
 * by ID under the given root, or under the window decor view by default, and assigns them to the
 * activity's fields. unbind clears the target and those fields.
 */
package tw.com.renvotor.funtaichung.activity.store;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class StoreSearchResultActivity_ViewBinding implements Unbinder {
    private StoreSearchResultActivity target;

    public StoreSearchResultActivity_ViewBinding(StoreSearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StoreSearchResultActivity_ViewBinding(StoreSearchResultActivity target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        StoreSearchResultActivity target = this.target;
        // Clearing the target first makes a second unbind throw instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.rvList = null;
        target.tvNoData = null;
    }
}
