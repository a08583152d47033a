/*
 * Binds the views of InvoiceRecordFragment's layout into the fragment's fields and connects eleven
 * clickable views to its single onClick method. The constructor looks up each required id in
 * source and casts it where the field has a specific type. Each clickable view is also kept in a
 * private field so unbind can detach its listener later. Every listener is a debouncing wrapper
 * that passes the clicked view to target.onClick, so onClick must tell the views apart. unbind
 * nulls every field and listener it set, and throws IllegalStateException if called after the
 * target is cleared.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class InvoiceRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; null afterwards marks the binding as
   * cleared.
   */
  private InvoiceRecordFragment target;

  /**
   * Each private View field like this keeps one clickable view so unbind can remove exactly the
   * listener set on it.
   */
  private View clTotalView;

  private View clRaffleTicketView;

  private View clCancelInvoiceView;

  private View btnBindView;

  private View btnBind2View;

  private View tvMenuView;

  private View layExplanationView;

  private View clDonateInvoiceView;

  private View pageUpView;

  private View pageDownView;

  private View pageNumView;

  public InvoiceRecordFragment_ViewBinding(final InvoiceRecordFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target's field, stored,
    // and then given its listener.
    View view;
    // Each lookup throws, with a message naming the field, if the id is missing from source or the
    // view has the wrong type.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    // The whole total row is clickable, not only the total text.
    view = Utils.findRequiredView(source, R.id.clTotal, "field 'clTotal' and method 'onClick'");
    target.clTotal = Utils.castView(view, R.id.clTotal, "field 'clTotal'", ConstraintLayout.class);
    clTotalView = view;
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
    target.tvCancelInvoiceCount = Utils.findRequiredViewAsType(source, R.id.tvCancelInvoiceCount, "field 'tvCancelInvoiceCount'", TextView.class);
    // The record list is only bound; no click listener is set on it here.
    target.rvInvRecord = Utils.findRequiredViewAsType(source, R.id.rvInvRecord, "field 'rvInvRecord'", RecyclerView.class);
    // Both bind buttons share onClick, so onClick must distinguish btnBind from btnBind2 by id or
    // reference.
    view = Utils.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'onClick'");
    target.btnBind = Utils.castView(view, R.id.btnBind, "field 'btnBind'", Button.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBind2, "field 'btnBind2' and method 'onClick'");
    target.btnBind2 = Utils.castView(view, R.id.btnBind2, "field 'btnBind2'", Button.class);
    btnBind2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    // The menu label is bound as a plain TextView and made clickable like the other controls.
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
    view = Utils.findRequiredView(source, R.id.clDonateInvoice, "field 'clDonateInvoice' and method 'onClick'");
    target.clDonateInvoice = Utils.castView(view, R.id.clDonateInvoice, "field 'clDonateInvoice'", ConstraintLayout.class);
    clDonateInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDonateInvoiceCount = Utils.findRequiredViewAsType(source, R.id.tvDonateInvoiceCount, "field 'tvDonateInvoiceCount'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.lineDonateInvoice = Utils.findRequiredView(source, R.id.lineDonateInvoice, "field 'lineDonateInvoice'");
    target.viewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.viewRelativeLayout, "field 'viewRelativeLayout'", RelativeLayout.class);
    // pageUp, pageDown and pageNum are the three clickable paging controls; pageNumText and LLpage
    // below are bound without listeners.
    view = Utils.findRequiredView(source, R.id.pageUp, "field 'pageUp' and method 'onClick'");
    target.pageUp = Utils.castView(view, R.id.pageUp, "field 'pageUp'", ConstraintLayout.class);
    pageUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pageDown, "field 'pageDown' and method 'onClick'");
    target.pageDown = Utils.castView(view, R.id.pageDown, "field 'pageDown'", ConstraintLayout.class);
    pageDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pageNum, "field 'pageNum' and method 'onClick'");
    target.pageNum = Utils.castView(view, R.id.pageNum, "field 'pageNum'", ConstraintLayout.class);
    pageNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pageNumText = Utils.findRequiredViewAsType(source, R.id.pageNumText, "field 'pageNumText'", TextView.class);
    target.LLpage = Utils.findRequiredViewAsType(source, R.id.LLpage, "field 'LLpage'", LinearLayout.class);
    // Last binding. Any field added to the fragment needs a matching line here and a matching null
    // assignment in unbind.
    target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
  }

  /**
   * target is read and cleared first, so a repeated call finds null and throws instead of clearing
   * the fields twice.
   */
  @Override
  public void unbind() {
    InvoiceRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the same order the constructor set them, so the fragment keeps no view
    // references after unbinding.
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvTotal = null;
    target.clTotal = null;
    target.tvTicketCount = null;
    target.clRaffleTicket = null;
    target.clCancelInvoice = null;
    target.tvCancelInvoiceCount = null;
    target.rvInvRecord = null;
    target.btnBind = null;
    target.btnBind2 = null;
    target.tvNoData = null;
    target.tvMenu = null;
    target.tvCloudAccount = null;
    target.ivCloudAccount = null;
    target.layExplanation = null;
    target.clDonateInvoice = null;
    target.tvDonateInvoiceCount = null;
    target.lineDonateInvoice = null;
    target.viewRelativeLayout = null;
    target.pageUp = null;
    target.pageDown = null;
    target.pageNum = null;
    target.pageNumText = null;
    target.LLpage = null;
    target.viewLine2 = null;

    // Listeners are removed through the stored views, because the target fields were nulled above;
    // each stored reference is then dropped.
    clTotalView.setOnClickListener(null);
    clTotalView = null;
    clRaffleTicketView.setOnClickListener(null);
    clRaffleTicketView = null;
    clCancelInvoiceView.setOnClickListener(null);
    clCancelInvoiceView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    btnBind2View.setOnClickListener(null);
    btnBind2View = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    layExplanationView.setOnClickListener(null);
    layExplanationView = null;
    clDonateInvoiceView.setOnClickListener(null);
    clDonateInvoiceView = null;
    pageUpView.setOnClickListener(null);
    pageUpView = null;
    pageDownView.setOnClickListener(null);
    pageDownView = null;
    pageNumView.setOnClickListener(null);
    pageNumView = null;
  }
}
