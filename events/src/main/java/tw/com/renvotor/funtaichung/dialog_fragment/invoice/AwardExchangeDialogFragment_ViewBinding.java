/*
 * Connects the three view fields of AwardExchangeDialogFragment to the views with matching ids in
 * a given root, and clears them again on unbind.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class AwardExchangeDialogFragment_ViewBinding implements Unbinder {
  private AwardExchangeDialogFragment target;

  /**
   * findRequiredViewAsType fails when a view is missing or has another type, so the layout must
   * hold all three ids with these types.
   */
  public AwardExchangeDialogFragment_ViewBinding(AwardExchangeDialogFragment target, View source) {
    this.target = target;

    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AppCompatButton.class);
    target.etExchangePassword = Utils.findRequiredViewAsType(source, R.id.etExchangePassword, "field 'etExchangePassword'", EditText.class);
  }

  @Override
  public void unbind() {
    AwardExchangeDialogFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnConfirm = null;
    target.etExchangePassword = null;
  }
}
