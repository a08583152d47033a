/*
 * Binds a consent dialog fragment's views. The constructor looks up each required view in the
 * source hierarchy and stores it in the target's fields. Clicks on the confirm button, the cancel
 * button and the privacy text all go to the target's single onClick. unbind reverses this by
 * clearing the target's view fields and detaching the three listeners, and it works once per
 * binding.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class TcpassConsentDialogFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the click listeners can forward to it; set to null there, so a second
   * unbind throws instead of clearing twice.
   */
  private TcpassConsentDialogFragment target;

  /**
   * Each clickable view is also stored here so unbind can still remove its listener after the
   * target's fields have been set to null.
   */
  private View view2131296409;

  private View view2131296406;

  private View view2131297330;

  public TcpassConsentDialogFragment_ViewBinding(final TcpassConsentDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from the layout, so a
    // missing button shows up when binding rather than on the first click.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", AppCompatButton.class);
    view2131296409 = view;
    // The debouncing listener ignores clicks that arrive right after an accepted one, so a double
    // tap reaches onClick only once.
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
    // These two texts are bound without a listener, so unbind only has to clear their fields.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TcpassConsentDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.btnCancel = null;
    target.tvText = null;
    target.tvText2 = null;
    target.tvPrivacy = null;

    // Listeners are removed through the stored references because the target fields were cleared
    // just above.
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
  }
}
