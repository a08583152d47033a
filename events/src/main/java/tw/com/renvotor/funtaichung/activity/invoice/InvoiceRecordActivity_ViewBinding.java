/*
 * Binds the invoice record screen's layout to an InvoiceRecordActivity. The constructor looks up
 * each required view by id and stores it in the activity's fields. It also attaches a debouncing
 * click listener to seven of those views, and every one of them forwards to the activity's single
 * onClick. The view references kept in this class exist only so unbind can later detach those
 * listeners. Construction must happen after the activity's content view is set, and unbind may run
 * once; afterwards the activity's view fields are null.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class InvoiceRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; unbind uses that null as its already-unbound marker.
   */
  private InvoiceRecordActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach the view after the activity's
   * fields have been nulled.
   */
  private View clTotalView;

  private View clRaffleTicketView;

  private View clCancelInvoiceView;

  private View clDonateInvoiceView;

  private View btnBindView;

  private View tvMenuView;

  private View layExplanationView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be attached
   * when this runs.
   */
  public InvoiceRecordActivity_ViewBinding(InvoiceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceRecordActivity_ViewBinding(final InvoiceRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    // findRequiredView throws IllegalStateException naming this field and method if the id is
    // absent from the layout. castView then throws if the found view is not a ConstraintLayout, so
    // a layout change to another view type fails here at bind time.
    view = Utils.findRequiredView(source, R.id.clTotal, "field 'clTotal' and method 'onClick'");
    target.clTotal = Utils.castView(view, R.id.clTotal, "field 'clTotal'", ConstraintLayout.class);
    clTotalView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on the
    // main thread, so a double tap reaches onClick once. Because all seven listeners call the same
    // onClick, that method must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tvTicketCount, "field 'tvTicketCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clRaffleTicket, "field 'clRaffleTicket' and method 'onClick'");
    target.clRaffleTicket = Utils.castView(view, R.id.clRaffleTicket, "field 'clRaffleTicket'", ConstraintLayout.class);
    clRaffleTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clCancelInvoice, "field 'clCancelInvoice' and method 'onClick'");
    target.clCancelInvoice = Utils.castView(view, R.id.clCancelInvoice, "field 'clCancelInvoice'", ConstraintLayout.class);
    clCancelInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clDonateInvoice, "field 'clDonateInvoice' and method 'onClick'");
    target.clDonateInvoice = Utils.castView(view, R.id.clDonateInvoice, "field 'clDonateInvoice'", ConstraintLayout.class);
    clDonateInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCancelInvoiceCount = Utils.findRequiredViewAsType(source, R.id.tvCancelInvoiceCount, "field 'tvCancelInvoiceCount'", TextView.class);
    target.rvInvRecord = Utils.findRequiredViewAsType(source, R.id.rvInvRecord, "field 'rvInvRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'onClick'");
    target.btnBind = Utils.castView(view, R.id.btnBind, "field 'btnBind'", Button.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMenu, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = Utils.castView(view, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCloudAccount = Utils.findRequiredViewAsType(source, R.id.tvCloudAccount, "field 'tvCloudAccount'", TextView.class);
    target.ivCloudAccount = Utils.findRequiredViewAsType(source, R.id.ivCloudAccount, "field 'ivCloudAccount'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layExplanation, "field 'layExplanation' and method 'onClick'");
    target.layExplanation = Utils.castView(view, R.id.layExplanation, "field 'layExplanation'", ConstraintLayout.class);
    layExplanationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceRecordActivity target = this.target;
    // A second unbind throws rather than passing silently, since target is cleared first and
    // serves as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvTotal = null;
    target.clTotal = null;
    target.tvTicketCount = null;
    target.clRaffleTicket = null;
    target.clCancelInvoice = null;
    target.clDonateInvoice = null;
    target.tvCancelInvoiceCount = null;
    target.rvInvRecord = null;
    target.btnBind = null;
    target.tvNoData = null;
    target.tvMenu = null;
    target.tvCloudAccount = null;
    target.ivCloudAccount = null;
    target.layExplanation = null;

    // Each listener is an anonymous class that captures target, so it is removed to stop a view
    // that outlives the activity from keeping the activity reachable.
    clTotalView.setOnClickListener(null);
    clTotalView = null;
    clRaffleTicketView.setOnClickListener(null);
    clRaffleTicketView = null;
    clCancelInvoiceView.setOnClickListener(null);
    clCancelInvoiceView = null;
    clDonateInvoiceView.setOnClickListener(null);
    clDonateInvoiceView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    layExplanationView.setOnClickListener(null);
    layExplanationView = null;
  }
}
