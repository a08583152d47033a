/*
 * Binds ReceiptLotteryActivity's toolbar, title view, tab layout and view pager fields to layout
 * views by ID through ButterKnife. unbind clears them again and may run only once.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import tw.com.renvotor.funtaichung.R;

public class ReceiptLotteryActivity_ViewBinding implements Unbinder {
  private ReceiptLotteryActivity target;

  @UiThread
  public ReceiptLotteryActivity_ViewBinding(ReceiptLotteryActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptLotteryActivity_ViewBinding(ReceiptLotteryActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is absent from the layout, so a removed view fails at
    // bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tlCategory = Utils.findRequiredViewAsType(source, R.id.tlCategory, "field 'tlCategory'", TabLayout.class);
    target.vpLottery = Utils.findRequiredViewAsType(source, R.id.vpLottery, "field 'vpLottery'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptLotteryActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.tlCategory = null;
    target.vpLottery = null;
  }
}
