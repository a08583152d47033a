/*
 * Binds the donation list screen's toolbar, title, list, scroll container and empty placeholder
 * into the activity's fields. It also sends taps on the contact button to the activity's onClick.
 * The button has no activity field, so this class holds the only reference, which unbind uses to
 * detach the listener. The constructor runs once, and a second unbind throws.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class InvoiceDonateListActivity_ViewBinding implements Unbinder {
  private InvoiceDonateListActivity target;

  private View btnContactUSView;

  public InvoiceDonateListActivity_ViewBinding(InvoiceDonateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceDonateListActivity_ViewBinding(InvoiceDonateListActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvContactRecord = Utils.findRequiredViewAsType(source, R.id.rvContactRecord, "field 'rvContactRecord'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.llDataEmpty, "field 'llDataEmpty'", LinearLayoutCompat.class);
    // The description mentions only the method, because the button is bound for its click and not
    // stored on the activity.
    View view = Utils.findRequiredView(source, R.id.btnContactUS, "method 'onClick'");
    btnContactUSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceDonateListActivity target = this.target;
    // A null target means unbind already ran. The reference is cleared before the fields, so a
    // repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.rvContactRecord = null;
    target.scrollView = null;
    target.llDataEmpty = null;

    // Detaching the listener releases the activity captured by the anonymous click handler.
    btnContactUSView.setOnClickListener(null);
    btnContactUSView = null;
  }
}
