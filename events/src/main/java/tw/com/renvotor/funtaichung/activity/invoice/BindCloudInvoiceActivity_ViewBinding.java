/*
 * Connects BindCloudInvoiceActivity's fields to the views found under a root view, and routes
 * clicks on the forgot-password text and the bind button to target.onClick. The one-argument
 * constructor uses the window's decor view as that root. Each clickable view is kept in a field so
 * that unbind can detach its listener. unbind clears every bound field and can run only once.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class BindCloudInvoiceActivity_ViewBinding implements Unbinder {
  private BindCloudInvoiceActivity target;

  private View view2131297267;

  private View view2131296404;

  public BindCloudInvoiceActivity_ViewBinding(BindCloudInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCloudInvoiceActivity_ViewBinding(final BindCloudInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    // findRequiredView throws if the id is absent, naming the quoted field and method in the
    // error; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
    view2131297267 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'onClick'");
    target.btnBind = Utils.castView(view, R.id.btnBind, "field 'btnBind'", Button.class);
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    BindCloudInvoiceActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.edtPhone = null;
    target.edtPassword = null;
    target.tvForgotPassword = null;
    target.btnBind = null;
    target.txtPhone = null;
    target.txtPassword = null;

    // Removing the listeners drops their reference to target, and nulling the stored views
    // releases those views.
    view2131297267.setOnClickListener(null);
    view2131297267 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
  }
}
