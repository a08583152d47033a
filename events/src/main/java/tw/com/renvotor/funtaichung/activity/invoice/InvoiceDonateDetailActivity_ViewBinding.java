/*
 * Binds the donation detail screen's views into the activity's fields and routes taps on the
 * contact text to the activity's onClick. The constructor fills every field through ButterKnife
 * lookups, which fail at once if a required id is missing or has the wrong type. The tvContact
 * view is kept here as well, so that unbind can detach its listener later. unbind must follow the
 * constructor exactly once: it nulls the fields and listener, and a second call throws.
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

public class InvoiceDonateDetailActivity_ViewBinding implements Unbinder {
  private InvoiceDonateDetailActivity target;

  private View tvContactView;

  public InvoiceDonateDetailActivity_ViewBinding(InvoiceDonateDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceDonateDetailActivity_ViewBinding(InvoiceDonateDetailActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceNo, "field 'tvInvoiceNo'", TextView.class);
    target.txtLine1 = Utils.findRequiredViewAsType(source, R.id.txtLine1, "field 'txtLine1'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.imCheck = Utils.findRequiredViewAsType(source, R.id.imCheck, "field 'imCheck'", ImageView.class);
    target.tvInvoiceCheck = Utils.findRequiredViewAsType(source, R.id.tvInvoiceCheck, "field 'tvInvoiceCheck'", TextView.class);
    target.tvVoidNote = Utils.findRequiredViewAsType(source, R.id.tvVoidNote, "field 'tvVoidNote'", TextView.class);
    // The contact view is fetched once and then cast, because the same instance needs both a field
    // and a click listener; the description names both uses for the failure message.
    View view = Utils.findRequiredView(source, R.id.tvContact, "field 'tvContact' and method 'onClick'");
    target.tvContact = Utils.castView(view, R.id.tvContact, "field 'tvContact'", TextView.class);
    // Kept separately because unbind clears target.tvContact before it removes the listener.
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing base class drops rapid repeat clicks before this forwards the tap to the
        // activity.
        target.onClick(v);
      }
    });
    target.tvDonate = Utils.findRequiredViewAsType(source, R.id.tvDonate, "field 'tvDonate'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling the field makes a second unbind throw rather than
    // silently run again.
    InvoiceDonateDetailActivity target = this.target;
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
    target.tvVoidNote = null;
    target.tvContact = null;
    target.tvDonate = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvContactView.setOnClickListener(null);
    tvContactView = null;
  }
}
