/*
 * Binds the recommendation dialog's code input and its two text buttons. Both buttons get
 * debounced listeners that call the target's onClick with the clicked view. unbind clears the
 * three fields and removes both listeners, and it works once per binding.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ThirdLoginRecommendDialogFragment_ViewBinding implements Unbinder {
  private ThirdLoginRecommendDialogFragment target;

  /**
   * The two button views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View view2131296425;

  private View view2131296426;

  public ThirdLoginRecommendDialogFragment_ViewBinding(
      final ThirdLoginRecommendDialogFragment target, View source) {
    this.target = target;

    View view;
    target.edtRecommend = Utils.findRequiredViewAsType(source, R.id.edtRecommend, "field 'edtRecommend'", EditText.class);
    // A required lookup fails with this description if the layout has no such id.
    view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onClick'");
    target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", TextView.class);
    view2131296425 = view;
    // Debouncing stops a double tap from opening two confirmation alerts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", TextView.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdLoginRecommendDialogFragment target = this.target;
    // A second unbind throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRecommend = null;
    target.btnNo = null;
    target.btnOk = null;

    // Listeners are removed through the stored views, since the target's fields were set to null
    // above.
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
  }
}
