/*
 * Binds the older registration layout's labels, inputs, agreement checkbox and image button into
 * RegisterNativeFragment, and sends clicks from btnSendSMS, tvLive, tvPrivacy and ivRegister to
 * its onClick. The constructor does all lookups and listener wiring in one pass; unbind clears
 * each field it set and then removes the four listeners, and may be called only once.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class RegisterNativeFragment_ViewBinding implements Unbinder {
  private RegisterNativeFragment target;

  /**
   * Kept so unbind can still reach the clickable views after it has nulled the fragment's fields.
   */
  private View btnSendSMSView;

  private View tvLiveView;

  private View tvPrivacyView;

  private View ivRegisterView;

  /**
   * Each lookup throws IllegalStateException with the quoted field description if its id is
   * missing or, for the cast calls, if the view has another class, so the layout must contain
   * every one of these ids.
   */
  public RegisterNativeFragment_ViewBinding(final RegisterNativeFragment target, View source) {
    this.target = target;

    View view;
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.textPassword, "field 'textPassword'", TextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.textRePassword = Utils.findRequiredViewAsType(source, R.id.textRePassword, "field 'textRePassword'", TextView.class);
    target.edtRePassword = Utils.findRequiredViewAsType(source, R.id.edtRePassword, "field 'edtRePassword'", EditText.class);
    target.textAccount = Utils.findRequiredViewAsType(source, R.id.textAccount, "field 'textAccount'", TextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edtAccount, "field 'edtAccount'", EditText.class);
    target.textSMS = Utils.findRequiredViewAsType(source, R.id.textSMS, "field 'textSMS'", TextView.class);
    target.edtSMS = Utils.findRequiredViewAsType(source, R.id.edtSMS, "field 'edtSMS'", EditText.class);
    // A single view lookup serves both the btnSendSMS field and the click handler, so the field
    // and the listener always refer to the same widget.
    view = Utils.findRequiredView(source, R.id.btnSendSMS, "field 'btnSendSMS' and method 'onClick'");
    target.btnSendSMS = Utils.castView(view, R.id.btnSendSMS, "field 'btnSendSMS'", TextView.class);
    btnSendSMSView = view;
    // The debouncing listener drops a click that comes before the previous one has been released
    // on the main thread; all four listeners call the same target.onClick with the clicked view,
    // which is how the fragment tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textLive = Utils.findRequiredViewAsType(source, R.id.textLive, "field 'textLive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLive, "field 'tvLive' and method 'onClick'");
    target.tvLive = Utils.castView(view, R.id.tvLive, "field 'tvLive'", TextView.class);
    tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ckAgree is bound without a listener; only the tvPrivacy text beside it is clickable here.
    target.ckAgree = Utils.findRequiredViewAsType(source, R.id.ckAgree, "field 'ckAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtRecommend = Utils.findRequiredViewAsType(source, R.id.edtRecommend, "field 'edtRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRegister, "field 'ivRegister' and method 'onClick'");
    target.ivRegister = Utils.castView(view, R.id.ivRegister, "field 'ivRegister'", ImageView.class);
    ivRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws on a second call because target is already null; the fragment reference is dropped
   * before its fields so a repeated call never clears them twice.
   */
  @Override
  public void unbind() {
    RegisterNativeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.edtName = null;
    target.textPassword = null;
    target.edtPassword = null;
    target.textRePassword = null;
    target.edtRePassword = null;
    target.textAccount = null;
    target.edtAccount = null;
    target.textSMS = null;
    target.edtSMS = null;
    target.btnSendSMS = null;
    target.textLive = null;
    target.tvLive = null;
    target.ckAgree = null;
    target.tvPrivacy = null;
    target.edtRecommend = null;
    target.ivRegister = null;

    // Removing the listeners breaks the references from each view to the captured fragment, which
    // would otherwise stay reachable through the views.
    btnSendSMSView.setOnClickListener(null);
    btnSendSMSView = null;
    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    ivRegisterView.setOnClickListener(null);
    ivRegisterView = null;
  }
}
