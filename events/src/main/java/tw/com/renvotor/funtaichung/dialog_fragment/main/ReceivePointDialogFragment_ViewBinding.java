/*
 * Binds ReceivePointDialogFragment to its layout. The constructor looks up the two text views into
 * the fragment's fields and forwards debounced clicks on the confirm button to the fragment's
 * onClick. unbind clears the fields and detaches the listener, and it may run only once: a second
 * call throws IllegalStateException.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ReceivePointDialogFragment_ViewBinding implements Unbinder {
  private ReceivePointDialogFragment target;

  /**
   * Held only so unbind can remove the click listener later; the fragment has no field for this
   * button.
   */
  private View btnConfirmView;

  @UiThread
  public ReceivePointDialogFragment_ViewBinding(final ReceivePointDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvReceivePoint = Utils.findRequiredViewAsType(source, R.id.tvReceivePoint, "field 'tvReceivePoint'", AppCompatTextView.class);
    target.tvPointExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvPointExpiryDate, "field 'tvPointExpiryDate'", AppCompatTextView.class);
    // The lookup is required, so a layout without btnConfirm fails here, and the message names the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable after the field is nulled, so its view fields
    // can still be cleared.
    ReceivePointDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceivePoint = null;
    target.tvPointExpiryDate = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
