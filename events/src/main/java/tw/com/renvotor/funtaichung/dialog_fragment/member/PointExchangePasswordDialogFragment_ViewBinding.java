package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

/**
 * Binds the password field and the two buttons of the password dialog. Both buttons forward to the
 * same onClick.
 */
public class PointExchangePasswordDialogFragment_ViewBinding implements Unbinder {
  private PointExchangePasswordDialogFragment target;

  private View view7f090096;

  private View view7f090099;

  public PointExchangePasswordDialogFragment_ViewBinding(
      PointExchangePasswordDialogFragment target, View source) {
    this.target = target;

    View view;
    target.etExchangePassword = Utils.findRequiredViewAsType(source, R.id.etExchangePassword, "field 'etExchangePassword'", AppCompatEditText.class);
    // The button references are kept only so unbind() can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PointExchangePasswordDialogFragment target = this.target;
    // target is cleared before the views, so any later call to unbind() fails at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etExchangePassword = null;

    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
