/*
 * Binds the registration form's widgets from an inflated view into RegisterNativeFragment2's
 * fields and routes four clickable views (btnSendCaptcha, etCountry, tvPrivacy, btnRegister) to
 * that fragment's onClick. The constructor does every lookup and listener attachment at once, so
 * the fragment's fields are usable as soon as it returns. unbind reverses this: it nulls every
 * field it set, then detaches the four listeners. The object is single-use, with construction
 * first and at most one unbind afterwards.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

/**
 * The target reference is live only between construction and unbind; a null target marks the
 * binding as already released.
 */
public class RegisterNativeFragment2_ViewBinding implements Unbinder {
  private RegisterNativeFragment2 target;

  /**
   * The clickable views are saved here, apart from the fragment's fields, because unbind nulls
   * those fields first and still needs these references to detach the listeners.
   */
  private View btnSendCaptchaView;

  private View etCountryView;

  private View tvPrivacyView;

  private View btnRegisterView;

  /**
   * Each required lookup throws IllegalStateException naming the field if source has no view with
   * that id, and castView throws if the view is not the stated class, so a layout lacking any of
   * these widgets fails here instead of leaving a null field for later code.
   */
  public RegisterNativeFragment2_ViewBinding(final RegisterNativeFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable view so that one instance is cast into the fragment field, saved
    // for unbind and given its listener.
    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", AppCompatEditText.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.etPasswordConfirm, "field 'etPasswordConfirm'", AppCompatEditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", AppCompatEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", AppCompatEditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.etCaptcha, "field 'etCaptcha'", AppCompatEditText.class);
    // The description names both the field and onClick because this one view feeds both, so a
    // missing-id error points at each use.
    view = Utils.findRequiredView(source, R.id.btnSendCaptcha, "field 'btnSendCaptcha' and method 'onClick'");
    target.btnSendCaptcha = Utils.castView(view, R.id.btnSendCaptcha, "field 'btnSendCaptcha'", AppCompatTextView.class);
    btnSendCaptchaView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been released on the main thread, so a fast double tap reaches onClick once; every listener
    // here forwards to the same target.onClick with the clicked view, so that method alone must
    // tell the four views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This edit text gets a click listener like the buttons, and its clicks go to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.etCountry, "field 'etCountry' and method 'onClick'");
    target.etCountry = Utils.castView(view, R.id.etCountry, "field 'etCountry'", AppCompatEditText.class);
    etCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etRecommend = Utils.findRequiredViewAsType(source, R.id.etRecommend, "field 'etRecommend'", AppCompatEditText.class);
    target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.cbPrivacy, "field 'cbPrivacy'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", AppCompatTextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", AppCompatButton.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", AppCompatTextView.class);
    target.tvPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.tvPasswordConfirm, "field 'tvPasswordConfirm'", AppCompatTextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", AppCompatTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", AppCompatTextView.class);
    target.tvCaptcha = Utils.findRequiredViewAsType(source, R.id.tvCaptcha, "field 'tvCaptcha'", AppCompatTextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", AppCompatTextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", AppCompatTextView.class);
    target.llPrivacyLegal = Utils.findRequiredViewAsType(source, R.id.llPrivacyLegal, "field 'llPrivacyLegal'", LinearLayoutCompat.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayoutCompat.class);
    target.llContactName = Utils.findRequiredViewAsType(source, R.id.llContactName, "field 'llContactName'", LinearLayoutCompat.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", AppCompatTextView.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'etContactName'", AppCompatEditText.class);
  }

  /**
   * A second call finds target already null and throws, so unbind may run only once per binding.
   * Clearing this.target before the fields means any later call fails fast, even while the fields
   * below are still being cleared.
   */
  @Override
  public void unbind() {
    RegisterNativeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.etAccount = null;
    target.etPhone = null;
    target.etCaptcha = null;
    target.btnSendCaptcha = null;
    target.etCountry = null;
    target.etRecommend = null;
    target.cbPrivacy = null;
    target.tvPrivacy = null;
    target.btnRegister = null;
    target.tvName = null;
    target.tvPassword = null;
    target.tvPasswordConfirm = null;
    target.tvAccount = null;
    target.tvPhone = null;
    target.tvCaptcha = null;
    target.tvCountry = null;
    target.tvRecommend = null;
    target.llPrivacyLegal = null;
    target.llPhone = null;
    target.llContactName = null;
    target.tvContactName = null;
    target.etContactName = null;

    // The anonymous listeners captured the fragment as a final local, so while they stay attached
    // each view keeps the fragment reachable; setting them to null breaks that link.
    btnSendCaptchaView.setOnClickListener(null);
    btnSendCaptchaView = null;
    etCountryView.setOnClickListener(null);
    etCountryView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
