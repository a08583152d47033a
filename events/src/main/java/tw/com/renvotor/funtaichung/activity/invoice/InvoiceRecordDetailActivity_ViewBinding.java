/*
 * Binds the invoice detail layout to an InvoiceRecordDetailActivity. Required views are looked up
 * by id into the activity's fields, and the delete icon and the contact view get debouncing
 * listeners that forward to the activity's onClick. The contact view is looked up only for its
 * click and has no field in the activity. unbind clears the fields and both listeners and may run
 * only once.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class InvoiceRecordDetailActivity_ViewBinding implements Unbinder {
  private InvoiceRecordDetailActivity target;

  private View ivInvoiceDeleteView;

  private View tvContactView;

  /**
   * Searches from the window's decor view, so the content view must be set before this runs.
   */
  public InvoiceRecordDetailActivity_ViewBinding(InvoiceRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceRecordDetailActivity_ViewBinding(final InvoiceRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceNo, "field 'tvInvoiceNo'", TextView.class);
    target.txtLine1 = Utils.findRequiredViewAsType(source, R.id.txtLine1, "field 'txtLine1'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.imCheck = Utils.findRequiredViewAsType(source, R.id.imCheck, "field 'imCheck'", ImageView.class);
    target.tvInvoiceCheck = Utils.findRequiredViewAsType(source, R.id.tvInvoiceCheck, "field 'tvInvoiceCheck'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivInvoiceDelete, "field 'ivInvoiceDelete' and method 'onClick'");
    target.ivInvoiceDelete = Utils.castView(view, R.id.ivInvoiceDelete, "field 'ivInvoiceDelete'", ImageView.class);
    ivInvoiceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVoidNote = Utils.findRequiredViewAsType(source, R.id.tvVoidNote, "field 'tvVoidNote'", TextView.class);
    // Looked up only to attach the click listener; if the id is missing, the thrown message names
    // just the method.
    view = Utils.findRequiredView(source, R.id.tvContact, "method 'onClick'");
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceRecordDetailActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvInvoiceNo = null;
    target.txtLine1 = null;
    target.tvTime = null;
    target.tvPlace = null;
    target.tvAmount = null;
    target.imCheck = null;
    target.tvInvoiceCheck = null;
    target.ivInvoiceDelete = null;
    target.tvVoidNote = null;

    // The listeners capture the activity, so removing them keeps a view that outlives the activity
    // from holding on to it.
    ivInvoiceDeleteView.setOnClickListener(null);
    ivInvoiceDeleteView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
  }
}
