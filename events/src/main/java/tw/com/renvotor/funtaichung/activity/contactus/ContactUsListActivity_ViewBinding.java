/*
 * Binds ContactUsListActivity's view fields to views in the layout and sends clicks on the contact
 * button to the activity's onClick. The one-argument constructor binds against the window's decor
 * view. unbind clears the fields and the click listener, and it can run only once.
 */
package tw.com.renvotor.funtaichung.activity.contactus;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ContactUsListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null, so a second unbind throws.
   */
  private ContactUsListActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View btnContactUSClickView;

  @UiThread
  public ContactUsListActivity_ViewBinding(ContactUsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsListActivity_ViewBinding(final ContactUsListActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvContactRecord = Utils.findRequiredViewAsType(source, R.id.rvContactRecord, "field 'rvContactRecord'", RecyclerView.class);
    // findRequiredView throws if the ID is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btnContactUS, "field 'btnContactUS' and method 'onClick'");
    target.btnContactUS = Utils.castView(view, R.id.btnContactUS, "field 'btnContactUS'", Button.class);
    btnContactUSClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.rvContactRecord = null;
    target.btnContactUS = null;

    btnContactUSClickView.setOnClickListener(null);
    btnContactUSClickView = null;
  }
}
