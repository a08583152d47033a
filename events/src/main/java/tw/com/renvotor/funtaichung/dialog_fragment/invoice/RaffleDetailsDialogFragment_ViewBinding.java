/*
 * Connects RaffleDetailsDialogFragment's fields to the views in its layout and routes taps on tvOk
 * to the fragment's onClick. The constructor looks up each view by id from source and assigns it.
 * unbind later clears those fields and the listener, and may run only once.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class RaffleDetailsDialogFragment_ViewBinding implements Unbinder {
  private RaffleDetailsDialogFragment target;

  private View tvOkView;

  public RaffleDetailsDialogFragment_ViewBinding(final RaffleDetailsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view is not a TextView.
    target.tvReceiptLottery = Utils.findRequiredViewAsType(source, R.id.tvReceiptLottery, "field 'tvReceiptLottery'", TextView.class);
    target.tvMap = Utils.findRequiredViewAsType(source, R.id.tvMap, "field 'tvMap'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    // The raw view is kept so unbind can detach its listener after the fragment field is nulled.
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RaffleDetailsDialogFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceiptLottery = null;
    target.tvMap = null;
    target.tvPoint = null;
    target.tvTotal = null;
    target.tvOk = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
