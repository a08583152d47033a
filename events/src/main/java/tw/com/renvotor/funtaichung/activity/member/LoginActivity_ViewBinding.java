/*
 * Connects LoginActivity to its layout. Twelve views are looked up by ID and written into the
 * activity's fields. Eight views get a debounced listener that hands the tapped view to the
 * activity's onClick. ibtnFbLogin and ibtnGoogleLogin are among the eight but have no activity
 * field, so this binding holds the only references to them. unbind reverses all of it and can run
 * once.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

/**
 * Binds LoginActivity's views by ID and routes the clicks to its onClick. unbind releases them.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind relies on null to detect a repeated
   * call.
   */
  private LoginActivity target;

  private View tvForgotPasswordClickView;

  private View tvRegisterClickView;

  private View ibtnNormalLoginClickView;

  /**
   * ibtnFbLoginClickView and ibtnGoogleLoginClickView are the only references kept to those two
   * views, because the activity receives no field for either.
   */
  private View ibtnFbLoginClickView;

  private View ibtnGoogleLoginClickView;

  private View rbNativeClickView;

  private View rbForeignerClickView;

  private View ibtnVisitorsLoginClickView;

  /**
   * Searches the decor view, so IDs anywhere in the window are found. The content view has to be
   * set first, or the required lookups throw.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType throws IllegalStateException, quoting its
   * description, when the ID is absent. Each cast throws when the class does not match. A missing
   * or retyped view therefore stops the bind at this point, not later in onClick.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Cast to plain View, so whatever view class the layout uses for viewLoginBg is accepted.
    target.viewLoginBg = Utils.findRequiredViewAsType(source, R.id.viewLoginBg, "field 'viewLoginBg'", View.class);
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
    tvForgotPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    tvRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnNormalLogin, "field 'ibtnNormalLogin' and method 'onClick'");
    // ibtnNormalLogin is cast to TextView. The layout may use TextView or any subclass of it, such
    // as Button, but an ImageView there would throw.
    target.ibtnNormalLogin = Utils.castView(view, R.id.ibtnNormalLogin, "field 'ibtnNormalLogin'", TextView.class);
    ibtnNormalLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnVisitorsLogin, "field 'ibtnVisitorsLogin' and method 'onClick'");
    // ibtnVisitorsLogin must be an ImageView or a subclass of it.
    target.ibtnVisitorsLogin = Utils.castView(view, R.id.ibtnVisitorsLogin, "field 'ibtnVisitorsLogin'", ImageView.class);
    ibtnVisitorsLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textLogin = Utils.findRequiredViewAsType(source, R.id.textLogin, "field 'textLogin'", TextView.class);
    // Both radio buttons share onClick with the other views. A RadioButton's click listener also
    // fires when the tapped button is already checked, so onClick sees repeated taps on the same
    // choice.
    view = Utils.findRequiredView(source, R.id.rbNative, "field 'rbNative' and method 'onClick'");
    target.rbNative = Utils.castView(view, R.id.rbNative, "field 'rbNative'", RadioButton.class);
    rbNativeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbForeigner, "field 'rbForeigner' and method 'onClick'");
    target.rbForeigner = Utils.castView(view, R.id.rbForeigner, "field 'rbForeigner'", RadioButton.class);
    rbForeignerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textEmail = Utils.findRequiredViewAsType(source, R.id.textEmail, "field 'textEmail'", TextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edtAccount, "field 'edtAccount'", EditText.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.textPassword, "field 'textPassword'", TextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    // The description names only the method, because no field receives this view. The view is
    // never cast, so any view class works for ibtnFbLogin and ibtnGoogleLogin.
    view = Utils.findRequiredView(source, R.id.ibtnFbLogin, "method 'onClick'");
    ibtnFbLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnGoogleLogin, "method 'onClick'");
    ibtnGoogleLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is cleared before anything else, so calling unbind a second time throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve views that were stored are nulled; ibtnFbLogin and ibtnGoogleLogin were
    // never written into the activity.
    target.viewLoginBg = null;
    target.tvForgotPassword = null;
    target.tvRegister = null;
    target.ibtnNormalLogin = null;
    target.ibtnVisitorsLogin = null;
    target.textLogin = null;
    target.rbNative = null;
    target.rbForeigner = null;
    target.textEmail = null;
    target.edtAccount = null;
    target.textPassword = null;
    target.edtPassword = null;

    // Each of the eight listeners is removed, so the views stop referring to the activity through
    // the captured target.
    tvForgotPasswordClickView.setOnClickListener(null);
    tvForgotPasswordClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    ibtnNormalLoginClickView.setOnClickListener(null);
    ibtnNormalLoginClickView = null;
    ibtnFbLoginClickView.setOnClickListener(null);
    ibtnFbLoginClickView = null;
    ibtnGoogleLoginClickView.setOnClickListener(null);
    ibtnGoogleLoginClickView = null;
    rbNativeClickView.setOnClickListener(null);
    rbNativeClickView = null;
    rbForeignerClickView.setOnClickListener(null);
    rbForeignerClickView = null;
    ibtnVisitorsLoginClickView.setOnClickListener(null);
    ibtnVisitorsLoginClickView = null;
  }
}
