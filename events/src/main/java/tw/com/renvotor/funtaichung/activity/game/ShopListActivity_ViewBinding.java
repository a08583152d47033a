/*
 * Connects ShopListActivity's annotated view fields to the views in its layout and routes
 * scan-button clicks to its onClick. The constructor fills each field and sets the click listener.
 * unbind reverses this once and detaches the listener, so the button no longer refers back to the
 * activity.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ShopListActivity_ViewBinding implements Unbinder {
    private ShopListActivity target;

    private View ibtnQRcodeView;

    @UiThread
    public ShopListActivity_ViewBinding(ShopListActivity target) {
        // Uses the window's decor view as the search root, so a view anywhere in the activity's
        // layout is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the ID is missing or the view has another type, and the message
        // names the field.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibtnQRcode, "field 'ibtnQRcode' and method 'onClick'");
        target.ibtnQRcode = Utils.castView(view, R.id.ibtnQRcode, "field 'ibtnQRcode'", ImageButton.class);
        ibtnQRcodeView = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
        // starts only one permission request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShopListActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.rvList = null;
        target.tvNoData = null;
        target.ibtnQRcode = null;

        ibtnQRcodeView.setOnClickListener(null);
        ibtnQRcodeView = null;
    }
}
