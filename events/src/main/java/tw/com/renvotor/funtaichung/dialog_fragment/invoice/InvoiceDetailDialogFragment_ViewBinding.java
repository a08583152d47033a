/*
 * Wires an InvoiceDetailDialogFragment's view fields to the views inside a given root view, and
 * sends taps on its OK and cancel buttons to the fragment's onClick. The constructor looks up each
 * view by resource id, and ButterKnife's Utils throws if a required view is missing or has the
 * wrong type. The two button views are also kept here so unbind can detach their listeners. unbind
 * clears every field on the target and removes both listeners, and it may run only once because a
 * second call throws.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class InvoiceDetailDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a repeated unbind can be detected and
   * rejected.
   */
  private InvoiceDetailDialogFragment target;

  /**
   * Kept apart from target.btnOk because unbind nulls the fragment's field first and still needs
   * the view afterwards to remove its listener.
   */
  private View btnOkView;

  private View btnCancelView;

  public InvoiceDetailDialogFragment_ViewBinding(final InvoiceDetailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInvoiceDate = Utils.findRequiredViewAsType(source, R.id.tvInvoiceDate, "field 'tvInvoiceDate'", TextView.class);
    target.layDate = Utils.findRequiredViewAsType(source, R.id.layDate, "field 'layDate'", LinearLayout.class);
    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceNo, "field 'tvInvoiceNo'", TextView.class);
    target.layInvoiceNo = Utils.findRequiredViewAsType(source, R.id.layInvoiceNo, "field 'layInvoiceNo'", LinearLayout.class);
    target.tvInvoiceSellerBan = Utils.findRequiredViewAsType(source, R.id.tvInvoiceSellerBan, "field 'tvInvoiceSellerBan'", TextView.class);
    target.layInvoiceSellerBan = Utils.findRequiredViewAsType(source, R.id.layInvoiceSellerBan, "field 'layInvoiceSellerBan'", LinearLayout.class);
    target.tvInvoiceRandom = Utils.findRequiredViewAsType(source, R.id.tvInvoiceRandom, "field 'tvInvoiceRandom'", TextView.class);
    target.layInvoiceRandom = Utils.findRequiredViewAsType(source, R.id.layInvoiceRandom, "field 'layInvoiceRandom'", LinearLayout.class);
    target.tvInvoiceTotal = Utils.findRequiredViewAsType(source, R.id.tvInvoiceTotal, "field 'tvInvoiceTotal'", TextView.class);
    target.layInvoiceTotal = Utils.findRequiredViewAsType(source, R.id.layInvoiceTotal, "field 'layInvoiceTotal'", LinearLayout.class);
    target.tvInvoiceStoreName = Utils.findRequiredViewAsType(source, R.id.tvInvoiceStoreName, "field 'tvInvoiceStoreName'", TextView.class);
    target.layInvoiceStoreName = Utils.findRequiredViewAsType(source, R.id.layInvoiceStoreName, "field 'layInvoiceStoreName'", LinearLayout.class);
    // The description names both the field and the method, so a missing btnOk produces an error
    // message that says what needed it.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick, so the fragment has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceDetailDialogFragment target = this.target;
    // Rejects a second unbind, because target and the button views are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTitle = null;
    target.tvInvoiceDate = null;
    target.layDate = null;
    target.tvInvoiceNo = null;
    target.layInvoiceNo = null;
    target.tvInvoiceSellerBan = null;
    target.layInvoiceSellerBan = null;
    target.tvInvoiceRandom = null;
    target.layInvoiceRandom = null;
    target.tvInvoiceTotal = null;
    target.layInvoiceTotal = null;
    target.tvInvoiceStoreName = null;
    target.layInvoiceStoreName = null;
    target.btnOk = null;
    target.btnCancel = null;

    // The anonymous listeners capture the final target, so removing them keeps the views from
    // holding on to the fragment.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
