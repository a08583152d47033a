/*
 * Binds the first result dialog's message, background image, title and points views by id, and
 * routes the confirm button to the fragment. unbind nulls all four view fields and detaches the
 * listener; it can run only once.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class PointExchangeResultDialogFragment_ViewBinding implements Unbinder {
  private PointExchangeResultDialogFragment target;

  private View view7f090099;

  public PointExchangeResultDialogFragment_ViewBinding(PointExchangeResultDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // All four lookups throw if the layout lacks the id, so the layout used by the fragment must
    // define every one of them.
    target.tvPointExchangeResultMessage = Utils.findRequiredViewAsType(source, R.id.tvPointExchangeResultMessage, "field 'tvPointExchangeResultMessage'", AppCompatTextView.class);
    target.ivTotalPointsBg = Utils.findRequiredViewAsType(source, R.id.ivTotalPointsBg, "field 'ivTotalPointsBg'", AppCompatImageView.class);
    target.tvTotalPointsTitle = Utils.findRequiredViewAsType(source, R.id.tvTotalPointsTitle, "field 'tvTotalPointsTitle'", AppCompatTextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the click to the fragment's parameterless onClick.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PointExchangeResultDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.tvPointExchangeResultMessage = null;
    target.ivTotalPointsBg = null;
    target.tvTotalPointsTitle = null;
    target.tvTotalPoints = null;

    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
