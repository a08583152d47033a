/*
 * Binds the single text view and the confirm button of the second result dialog to its fragment.
 * The click listener forwards to the fragment's no-argument onClick. unbind clears the field and
 * the listener exactly once.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class PointExchangeResultDialogFragment2_ViewBinding implements Unbinder {
  private PointExchangeResultDialogFragment2 target;

  private View view7f090099;

  public PointExchangeResultDialogFragment2_ViewBinding(
      PointExchangeResultDialogFragment2 target, View source) {
    this.target = target;

    View view;
    target.tvUserPoint = Utils.findRequiredViewAsType(source, R.id.tvUserPoint, "field 'tvUserPoint'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onClick takes no parameters, so the clicked view is not passed through.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PointExchangeResultDialogFragment2 target = this.target;
    // Throws on a second call because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserPoint = null;

    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
