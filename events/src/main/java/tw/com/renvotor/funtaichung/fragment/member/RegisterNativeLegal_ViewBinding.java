/*
 * Binds the widgets of a registration layout into RegisterNativeLegal and routes six clickable
 * views (btnSendCaptcha, etCountry, tvPrivacy, tvPrivacyLegal, btnRegister, etIndustry) to its
 * onClick. It shares most field names with RegisterNativeFragment2_ViewBinding, lacks etRecommend,
 * and adds cbPrivacyLegal and tvPrivacyLegal and the llIndustry, tvIndustry and etIndustry group.
 * The constructor finds, casts and wires every view in one pass. unbind nulls each field, then
 * detaches the six listeners using the view references saved during construction.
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
 * The target is non-null from construction until the first unbind; that null check is what stops a
 * second unbind.
 */
public class RegisterNativeLegal_ViewBinding implements Unbinder {
  private RegisterNativeLegal target;

  /**
   * These six saved views hold the listeners; unbind needs them because the matching fragment
   * fields are already nulled when the listeners are removed.
   */
  private View btnSendCaptchaView;

  private View etCountryView;

  private View tvPrivacyView;

  private View tvPrivacyLegalView;

  private View btnRegisterView;

  private View etIndustryView;

  /**
   * Any id missing from source, or a view of the wrong class, makes the Utils lookup throw
   * IllegalStateException with the quoted field description, so the fragment never receives a
   * partly bound layout. Binding stops at the first failure, leaving the views bound before it
   * still assigned.
   */
  public RegisterNativeLegal_ViewBinding(final RegisterNativeLegal target, View source) {
    this.target = target;

    // One local carries each clickable view from lookup through the cast, the saved field and the
    // listener, so all three always refer to the same widget.
    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", AppCompatEditText.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.etPasswordConfirm, "field 'etPasswordConfirm'", AppCompatEditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", AppCompatEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", AppCompatEditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.etCaptcha, "field 'etCaptcha'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSendCaptcha, "field 'btnSendCaptcha' and method 'onClick'");
    target.btnSendCaptcha = Utils.castView(view, R.id.btnSendCaptcha, "field 'btnSendCaptcha'", AppCompatTextView.class);
    btnSendCaptchaView = view;
    // The debouncing listener ignores a click that comes before the previous one has been released
    // on the main thread; like the other five, it passes the clicked view to the shared
    // target.onClick, which must separate the six views itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // etCountry is an edit text that also takes clicks, and it goes through the same onClick as
    // the buttons.
    view = Utils.findRequiredView(source, R.id.etCountry, "field 'etCountry' and method 'onClick'");
    target.etCountry = Utils.castView(view, R.id.etCountry, "field 'etCountry'", AppCompatEditText.class);
    etCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // Both checkboxes are bound without listeners; in each checkbox and text pair, only the text
    // view is wired to onClick.
    target.cbPrivacyLegal = Utils.findRequiredViewAsType(source, R.id.cbPrivacyLegal, "field 'cbPrivacyLegal'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvPrivacyLegal, "field 'tvPrivacyLegal' and method 'onClick'");
    target.tvPrivacyLegal = Utils.castView(view, R.id.tvPrivacyLegal, "field 'tvPrivacyLegal'", AppCompatTextView.class);
    tvPrivacyLegalView = view;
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
    target.llIndustry = Utils.findRequiredViewAsType(source, R.id.llIndustry, "field 'llIndustry'", LinearLayoutCompat.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tvIndustry, "field 'tvIndustry'", AppCompatTextView.class);
    // etIndustry is the last view bound and the sixth wired to onClick, after its row layout and
    // label.
    view = Utils.findRequiredView(source, R.id.etIndustry, "field 'etIndustry' and method 'onClick'");
    target.etIndustry = Utils.castView(view, R.id.etIndustry, "field 'etIndustry'", AppCompatEditText.class);
    etIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call finds target null and throws IllegalStateException. Nulling this.target first
   * means a repeated call fails at once, before any field is touched.
   */
  @Override
  public void unbind() {
    RegisterNativeLegal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so after unbind the fragment holds no
    // views from this layout.
    target.etName = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.etAccount = null;
    target.etPhone = null;
    target.etCaptcha = null;
    target.btnSendCaptcha = null;
    target.etCountry = null;
    target.cbPrivacy = null;
    target.tvPrivacy = null;
    target.cbPrivacyLegal = null;
    target.tvPrivacyLegal = null;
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
    target.llIndustry = null;
    target.tvIndustry = null;
    target.etIndustry = null;

    // The anonymous listeners captured the fragment, so each view would keep it reachable until
    // its listener is set to null here; clearing the saved fields then drops this binding's last
    // view references.
    btnSendCaptchaView.setOnClickListener(null);
    btnSendCaptchaView = null;
    etCountryView.setOnClickListener(null);
    etCountryView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvPrivacyLegalView.setOnClickListener(null);
    tvPrivacyLegalView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    etIndustryView.setOnClickListener(null);
    etIndustryView = null;
  }
}
