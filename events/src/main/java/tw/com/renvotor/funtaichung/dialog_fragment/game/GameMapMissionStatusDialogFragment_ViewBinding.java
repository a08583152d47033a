/*
 * Finds the status dialog's three views in its layout, throwing if any id is missing or has the
 * wrong type, and routes OK clicks through a debouncing listener to the fragment's onClick.
 * unbind, allowed once, clears the fragment's view fields and detaches that listener.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class GameMapMissionStatusDialogFragment_ViewBinding implements Unbinder {
  private GameMapMissionStatusDialogFragment target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View okClick;

  public GameMapMissionStatusDialogFragment_ViewBinding(
      final GameMapMissionStatusDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivOk, "field 'ivOk' and method 'onClick'");
    target.ivOk = Utils.castView(view, R.id.ivOk, "field 'ivOk'", ImageView.class);
    okClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GameMapMissionStatusDialogFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvStatus = null;
    target.ivOk = null;

    okClick.setOnClickListener(null);
    okClick = null;
  }
}
