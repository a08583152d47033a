/*
 * Connects CloudInvoiceActivity's fields to views under a root view, which is the decor view when
 * only the activity is given. Clicks on the forgot-password text and the login button are routed
 * to target.onClick. Those two views are kept in fields so unbind can remove their listeners.
 * unbind nulls every bound field and allows only one call.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class CloudInvoiceActivity_ViewBinding implements Unbinder {
  private CloudInvoiceActivity target;

  private View view2131296416;

  private View view2131296711;

  public CloudInvoiceActivity_ViewBinding(CloudInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudInvoiceActivity_ViewBinding(final CloudInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    // findRequiredView throws when the id is missing; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.btnForget, "field 'btnForget' and method 'onClick'");
    target.btnForget = Utils.castView(view, R.id.btnForget, "field 'btnForget'", TextView.class);
    view2131296416 = view;
    // The debouncing listener ignores clicks in quick succession, so one tap cannot send two login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain field with no click listener.
    target.information = Utils.findRequiredViewAsType(source, R.id.information, "field 'information'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtnLogin, "field 'ibtnLogin' and method 'onClick'");
    target.ibtnLogin = Utils.castView(view, R.id.ibtnLogin, "field 'ibtnLogin'", ImageButton.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    CloudInvoiceActivity target = this.target;
    // The first unbind nulls target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvText = null;
    target.edtPhone = null;
    target.btnForget = null;
    target.information = null;
    target.ibtnLogin = null;
    target.tvText2 = null;
    target.edtPassword = null;

    // Removing the listeners releases their captured reference to target.
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
