/*
 * Butter Knife binding for ForgotPasswordDialogFragment. The constructor looks up each view in the
 * inflated source, assigns it to the fragment's fields, and routes both buttons to the fragment's
 * onClick. unbind reverses this exactly once, clearing the fields and detaching the click
 * listeners.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ForgotPasswordDialogFragment_ViewBinding implements Unbinder {
  private ForgotPasswordDialogFragment target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are cleared.
   */
  private View btnConfirmView;
  private View btnCancelView;

  public ForgotPasswordDialogFragment_ViewBinding(final ForgotPasswordDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // A findRequired lookup throws an exception naming the field when the layout lacks the id, so
    // a mismatched layout fails at bind time.
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.edtPassword2 = Utils.findRequiredViewAsType(source, R.id.edtPassword2, "field 'edtPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", AppCompatButton.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tvPass, "field 'tvPass'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordDialogFragment target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPassword = null;
    target.edtPassword2 = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.tvPass = null;
    target.tvText = null;
    target.tvText2 = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
