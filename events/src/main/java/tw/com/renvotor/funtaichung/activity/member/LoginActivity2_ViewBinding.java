/*
 * Wires LoginActivity2's layout into the activity. The constructor looks up fifteen views by ID
 * and stores each in the activity field of the same name. Six of those views also get a debounced
 * listener that passes the clicked view to the activity's onClick. unbind undoes both halves, and
 * it works only once per binding instance.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

/**
 * Binds LoginActivity2's views by ID and routes the clicks to its onClick. unbind releases them.
 */
public class LoginActivity2_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set by the constructor and nulled by unbind, so a null here marks a
   * binding that has already been released.
   */
  private LoginActivity2 target;

  /**
   * Each view that received a listener is also kept in a field of this binding, separate from the
   * activity's fields. That lets unbind remove the listener even after it has nulled the
   * activity's references.
   */
  private View etCountryClickView;

  private View btnLoginClickView;

  private View btnFbLoginClickView;

  private View btnGoogleLoginClickView;

  private View tvForgotPasswordClickView;

  private View btnELoginClickView;

  /**
   * Uses the window's decor view as the lookup root, so every ID is searched across the whole
   * activity window. Call it only after the content view is set, or the required lookups fail.
   */
  @UiThread
  public LoginActivity2_ViewBinding(LoginActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when the ID is missing from source. The
   * quoted description text names the field in that error. castView also throws when the view has
   * another class, so a layout that drops or retypes one of these views fails here, at bind time.
   */
  @UiThread
  public LoginActivity2_ViewBinding(final LoginActivity2 target, View source) {
    this.target = target;

    // Reused for every clickable view: the raw view is found first, then cast into the activity
    // field, remembered for unbind and given its listener.
    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.etCountry, "field 'etCountry' and method 'onClick'");
    target.etCountry = Utils.castView(view, R.id.etCountry, "field 'etCountry'", AppCompatEditText.class);
    etCountryClickView = view;
    // The anonymous listener captures target, so this view keeps the activity reachable until
    // unbind clears the listener. DebouncingOnClickListener ignores a tap that arrives while the
    // re-enable posted after the previous tap is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick with the tapped view. That view argument is the
        // only thing that tells the sources apart.
        target.onClick(p0);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", AppCompatTextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", AppCompatEditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", AppCompatTextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", AppCompatEditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", AppCompatTextView.class);
    tvForgotPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", AppCompatButton.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOtherLogin = Utils.findRequiredViewAsType(source, R.id.tvOtherLogin, "field 'tvOtherLogin'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnFbLogin, "field 'btnFbLogin' and method 'onClick'");
    target.btnFbLogin = Utils.castView(view, R.id.btnFbLogin, "field 'btnFbLogin'", AppCompatButton.class);
    btnFbLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoogleLogin, "field 'btnGoogleLogin' and method 'onClick'");
    target.btnGoogleLogin = Utils.castView(view, R.id.btnGoogleLogin, "field 'btnGoogleLogin'", AppCompatButton.class);
    btnGoogleLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnELogin, "field 'btnELogin' and method 'onClick'");
    target.btnELogin = Utils.castView(view, R.id.btnELogin, "field 'btnELogin'", AppCompatButton.class);
    btnELoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnGuestLogin is only stored in the activity; no listener is attached to it here.
    target.btnGuestLogin = Utils.findRequiredViewAsType(source, R.id.btnGuestLogin, "field 'btnGuestLogin'", AppCompatButton.class);
  }

  /**
   * Reads and clears target first, so a second call finds null and throws "Bindings already
   * cleared." instead of nulling everything twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that touches these fields gets null, so any callback
    // running after unbind must not rely on them.
    target.tvToolbarTitle = null;
    target.tvCountry = null;
    target.etCountry = null;
    target.tvAccount = null;
    target.etAccount = null;
    target.tvPassword = null;
    target.etPassword = null;
    target.tvRegister = null;
    target.tvForgotPassword = null;
    target.btnLogin = null;
    target.tvOtherLogin = null;
    target.btnFbLogin = null;
    target.btnGoogleLogin = null;
    target.btnELogin = null;
    target.btnGuestLogin = null;

    // Clearing each listener cuts the view-to-activity link held by the anonymous listener, and
    // the stored view is then dropped too.
    etCountryClickView.setOnClickListener(null);
    etCountryClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    btnFbLoginClickView.setOnClickListener(null);
    btnFbLoginClickView = null;
    btnGoogleLoginClickView.setOnClickListener(null);
    btnGoogleLoginClickView = null;
    tvForgotPasswordClickView.setOnClickListener(null);
    tvForgotPasswordClickView = null;
    btnELoginClickView.setOnClickListener(null);
    btnELoginClickView = null;
  }
}
