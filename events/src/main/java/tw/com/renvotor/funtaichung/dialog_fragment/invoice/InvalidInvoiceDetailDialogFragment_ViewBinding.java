/*
 * Binds the six receipt text views and the cancel button of InvalidInvoiceDetailDialogFragment
 * from a root view, and forwards cancel taps to the fragment's onClick. The constructor needs a
 * view tree that holds every id, because each lookup is required. unbind undoes the work once and
 * throws if it is called again.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class InvalidInvoiceDetailDialogFragment_ViewBinding implements Unbinder {
  private InvalidInvoiceDetailDialogFragment target;

  private View btnCancelView;

  public InvalidInvoiceDetailDialogFragment_ViewBinding(InvalidInvoiceDetailDialogFragment target,
      View source) {
    this.target = target;

    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceNo, "field 'tvInvoiceNo'", TextView.class);
    target.tvInvoiceDate = Utils.findRequiredViewAsType(source, R.id.tvInvoiceDate, "field 'tvInvoiceDate'", TextView.class);
    target.tvInvoicePlace = Utils.findRequiredViewAsType(source, R.id.tvInvoicePlace, "field 'tvInvoicePlace'", TextView.class);
    target.tvInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.tvInvoiceAmount, "field 'tvInvoiceAmount'", TextView.class);
    target.tvInvoiceReason = Utils.findRequiredViewAsType(source, R.id.tvInvoiceReason, "field 'tvInvoiceReason'", TextView.class);
    target.tvInvoiceDeleteDate = Utils.findRequiredViewAsType(source, R.id.tvInvoiceDeleteDate, "field 'tvInvoiceDeleteDate'", TextView.class);
    View view;
    // The button is first looked up as a plain View, so that one reference can take the click
    // listener and later be detached. It is then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InvalidInvoiceDetailDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceNo = null;
    target.tvInvoiceDate = null;
    target.tvInvoicePlace = null;
    target.tvInvoiceAmount = null;
    target.tvInvoiceReason = null;
    target.tvInvoiceDeleteDate = null;
    target.btnCancel = null;

    // Clearing the listener after the fields are nulled stops taps from reaching onClick on a
    // fragment that is no longer bound to its views.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
