/*
 * Binds ReceiptLotteryDetailActivity's views to its fields by ID through ButterKnife, and routes
 * clicks on the receive button to the activity's onClick. The button is also kept in
 * btnReceiveAwardView, so unbind can detach its listener after the fields are nulled. unbind may
 * run only once.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ReceiptLotteryDetailActivity_ViewBinding implements Unbinder {
  private ReceiptLotteryDetailActivity target;

  /**
   * Held separately because unbind nulls the target's button field before it clears the listener.
   */
  private View btnReceiveAwardView;

  @UiThread
  public ReceiptLotteryDetailActivity_ViewBinding(ReceiptLotteryDetailActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptLotteryDetailActivity_ViewBinding(final ReceiptLotteryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing from the layout, and the message names the
    // field.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPrize = Utils.findRequiredViewAsType(source, R.id.ivPrize, "field 'ivPrize'", ImageView.class);
    target.ivReceived = Utils.findRequiredViewAsType(source, R.id.ivReceived, "field 'ivReceived'", ImageView.class);
    target.rvInvoice = Utils.findRequiredViewAsType(source, R.id.rvInvoice, "field 'rvInvoice'", RecyclerView.class);
    target.cardAward = Utils.findRequiredViewAsType(source, R.id.cardAward, "field 'cardAward'", CardView.class);
    target.cardReceiveAward = Utils.findRequiredViewAsType(source, R.id.cardReceiveAward, "field 'cardReceiveAward'", CardView.class);
    target.awardText = Utils.findRequiredViewAsType(source, R.id.awardText, "field 'awardText'", TextView.class);
    // Found as a plain View first, so the same reference serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnReceiveAward, "field 'btnReceiveAward' and method 'onClick'");
    target.btnReceiveAward = Utils.castView(view, R.id.btnReceiveAward, "field 'btnReceiveAward'", Button.class);
    btnReceiveAwardView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap opens the
    // exchange dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlReceived = Utils.findRequiredViewAsType(source, R.id.rlReceived, "field 'rlReceived'", RelativeLayout.class);
    target.webLink = Utils.findRequiredViewAsType(source, R.id.webLink, "field 'webLink'", TextView.class);
    target.clInvoice = Utils.findRequiredViewAsType(source, R.id.clInvoice, "field 'clInvoice'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptLotteryDetailActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.ivPrize = null;
    target.ivReceived = null;
    target.rvInvoice = null;
    target.cardAward = null;
    target.cardReceiveAward = null;
    target.awardText = null;
    target.btnReceiveAward = null;
    target.rlReceived = null;
    target.webLink = null;
    target.clInvoice = null;

    // Clearing the listener removes its reference to the activity.
    btnReceiveAwardView.setOnClickListener(null);
    btnReceiveAwardView = null;
  }
}
