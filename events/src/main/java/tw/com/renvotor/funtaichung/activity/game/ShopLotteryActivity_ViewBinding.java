/*
 * Connects ShopLotteryActivity's annotated view fields to the views in its layout and routes
 * exchange-button clicks to its onClick. The constructor looks up all eight views and wires the
 * click. unbind clears the fields once and detaches the listener.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ShopLotteryActivity_ViewBinding implements Unbinder {
    private ShopLotteryActivity target;

    private View ibtnExchangeView;

    @UiThread
    public ShopLotteryActivity_ViewBinding(ShopLotteryActivity target) {
        // Uses the window's decor view as the search root, so a view anywhere in the activity's
        // layout is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopLotteryActivity_ViewBinding(final ShopLotteryActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the ID is missing or the view has another type, and the message
        // names the field.
        target.ivBG = Utils.findRequiredViewAsType(source, R.id.ivBG, "field 'ivBG'", ImageView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.ibtnExchange, "field 'ibtnExchange' and method 'onClick'");
        target.ibtnExchange = Utils.castView(view, R.id.ibtnExchange, "field 'ibtnExchange'", ImageButton.class);
        ibtnExchangeView = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
        // opens only one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two must also exist, because initView and the video completion listener switch
        // their visibility.
        target.vvIsWin = Utils.findRequiredViewAsType(source, R.id.vvIsWin, "field 'vvIsWin'", VideoView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShopLotteryActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBG = null;
        target.ivTitle = null;
        target.tvShopName = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.ibtnExchange = null;
        target.vvIsWin = null;
        target.layout = null;

        // Removing the listener drops the click handler's reference to the activity, which it
        // holds through target.
        ibtnExchangeView.setOnClickListener(null);
        ibtnExchangeView = null;
    }
}
