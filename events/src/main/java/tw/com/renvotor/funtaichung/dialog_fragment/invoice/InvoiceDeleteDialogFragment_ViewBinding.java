/*
 * Binds InvoiceDeleteDialogFragment's views for ButterKnife. The constructor looks up six required
 * views by id and assigns them to the target's fields. It also attaches debouncing click listeners
 * to three of them, each forwarding to target.onClick. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may run only once.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class InvoiceDeleteDialogFragment_ViewBinding implements Unbinder {
  private InvoiceDeleteDialogFragment target;

  /**
   * These clickable views are kept here so unbind can detach their listeners after the target's
   * own fields are cleared.
   */
  private View tvInvoiceSelectView;

  private View btnSubmitView;

  private View btnCancelView;

  public InvoiceDeleteDialogFragment_ViewBinding(final InvoiceDeleteDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.imTrash = Utils.findRequiredViewAsType(source, R.id.imTrash, "field 'imTrash'", ImageView.class);
    target.txtDelete = Utils.findRequiredViewAsType(source, R.id.txtDelete, "field 'txtDelete'", TextView.class);
    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'txtReason'", TextView.class);
    // A missing id throws, and the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvInvoiceSelect, "field 'tvInvoiceSelect' and method 'onClick'");
    target.tvInvoiceSelect = Utils.castView(view, R.id.tvInvoiceSelect, "field 'tvInvoiceSelect'", TextView.class);
    tvInvoiceSelectView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    InvoiceDeleteDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imTrash = null;
    target.txtDelete = null;
    target.txtReason = null;
    target.tvInvoiceSelect = null;
    target.btnSubmit = null;
    target.btnCancel = null;

    tvInvoiceSelectView.setOnClickListener(null);
    tvInvoiceSelectView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
