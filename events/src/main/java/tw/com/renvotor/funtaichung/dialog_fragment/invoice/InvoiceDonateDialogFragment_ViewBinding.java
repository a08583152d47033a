/*
 * Wires six fields of InvoiceDonateDialogFragment to views in the given root, and sends taps on
 * the unit label, submit and cancel views to the fragment's onClick, which branches on the view
 * id. The three clickable views are also kept here so unbind can remove their listeners after it
 * has nulled the fragment's fields. unbind may run only once, because a second call throws.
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

public class InvoiceDonateDialogFragment_ViewBinding implements Unbinder {
  private InvoiceDonateDialogFragment target;

  /**
   * Kept because unbind nulls target.tvInvoiceSelect before it removes this view's listener.
   */
  private View tvInvoiceSelectView;

  private View btnSubmitView;

  private View btnCancelView;

  public InvoiceDonateDialogFragment_ViewBinding(final InvoiceDonateDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.imTrash = Utils.findRequiredViewAsType(source, R.id.imTrash, "field 'imTrash'", ImageView.class);
    target.txtDelete = Utils.findRequiredViewAsType(source, R.id.txtDelete, "field 'txtDelete'", TextView.class);
    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'txtReason'", TextView.class);
    // tvInvoiceSelect is a TextView, but it is still wired as a click target, since tapping it
    // opens the unit picker.
    view = Utils.findRequiredView(source, R.id.tvInvoiceSelect, "field 'tvInvoiceSelect' and method 'onClick'");
    target.tvInvoiceSelect = Utils.castView(view, R.id.tvInvoiceSelect, "field 'tvInvoiceSelect'", TextView.class);
    tvInvoiceSelectView = view;
    // Debounced, so a quick double tap on the label opens the picker only once.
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
    InvoiceDonateDialogFragment target = this.target;
    // Rejects a second unbind, because the kept views are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imTrash = null;
    target.txtDelete = null;
    target.txtReason = null;
    target.tvInvoiceSelect = null;
    target.btnSubmit = null;
    target.btnCancel = null;

    // Removing the listeners drops their captured reference to the fragment.
    tvInvoiceSelectView.setOnClickListener(null);
    tvInvoiceSelectView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
