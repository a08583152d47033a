/*
 * Wires a ForgotPasswordFragment to its inflated layout. The constructor finds each view by ID and
 * writes it into the fragment's fields. It also puts debounced listeners on btnSend and btnOk, and
 * both call the one onClick, which tells them apart by the view passed in. Those two views are
 * also held here so that unbind can detach their listeners after clearing the fragment's fields,
 * and unbind may run only once.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

/**
 * Binds ForgotPasswordFragment's views by ID and routes the clicks to its onClick. unbind releases them.
 */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  private View btnSendClickView;

  private View btnOkClickView;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edtAccount, "field 'edtAccount'", EditText.class);
    target.edtSMS = Utils.findRequiredViewAsType(source, R.id.edtSMS, "field 'edtSMS'", EditText.class);
    // Found as a plain View first so that one reference serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", TextView.class);
    btnSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.Group = Utils.findRequiredViewAsType(source, R.id.Group, "field 'Group'", Group.class);
    target.edLegal = Utils.findRequiredViewAsType(source, R.id.edLegal, "field 'edLegal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // Nulling target below makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.tvText2 = null;
    target.edtAccount = null;
    target.edtSMS = null;
    target.btnSend = null;
    target.btnOk = null;
    target.Group = null;
    target.edLegal = null;

    // Clearing the listeners drops their hold on target.
    btnSendClickView.setOnClickListener(null);
    btnSendClickView = null;
    btnOkClickView.setOnClickListener(null);
    btnOkClickView = null;
  }
}
