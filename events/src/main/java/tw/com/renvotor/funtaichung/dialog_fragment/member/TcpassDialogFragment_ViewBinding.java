/*
 * Binds the login dialog's eight view fields: the account and password inputs, the two buttons and
 * four texts. Confirm, cancel and the link text get debounced listeners that forward the clicked
 * view to the target's onClick. unbind clears every field and detaches those three listeners, and
 * it works once per binding.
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

public class TcpassDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the listeners can forward clicks; it is then set to null, and a second
   * unbind throws.
   */
  private TcpassDialogFragment target;

  /**
   * The three clickable views are stored here so their listeners can be removed in unbind after
   * the target fields are cleared.
   */
  private View view2131296409;

  private View view2131296406;

  private View view2131297382;

  public TcpassDialogFragment_ViewBinding(final TcpassDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step and fails with the description if the
    // id is missing or has another type.
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edtAccount, "field 'edtAccount'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", AppCompatButton.class);
    view2131296409 = view;
    // Rapid repeated taps are debounced, so a double tap on confirm sends the bean to the host
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The status and two text views are only bound; their content is set by the fragment's
    // initView.
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tvPass, "field 'tvPass'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    // The link text is looked up and cast in two steps because it needs both a field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvURL, "field 'tvURL' and method 'onClick'");
    target.tvURL = Utils.castView(view, R.id.tvURL, "field 'tvURL'", TextView.class);
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TcpassDialogFragment target = this.target;
    // A second unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAccount = null;
    target.edtPassword = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.tvPass = null;
    target.tvText = null;
    target.tvText2 = null;
    target.tvURL = null;

    // Listeners are cleared through the stored views because the target's fields are already null.
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
  }
}
