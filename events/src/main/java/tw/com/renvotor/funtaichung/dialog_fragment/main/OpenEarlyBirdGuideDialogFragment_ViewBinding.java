/*
 * Binds OpenEarlyBirdGuideDialogFragment's layout views to its fields. ivClick and ivClose get
 * listeners that forward to the fragment's onClick, while TVcontext and TV_Note are only looked
 * up. unbind clears all four fields and both listeners, and may run just once.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class OpenEarlyBirdGuideDialogFragment_ViewBinding implements Unbinder {
  private OpenEarlyBirdGuideDialogFragment target;

  private View ivClickView;

  private View ivCloseView;

  public OpenEarlyBirdGuideDialogFragment_ViewBinding(
      final OpenEarlyBirdGuideDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClick, "field 'ivClick' and method 'onClick'");
    // ivClick is cast to Button here, so the layout view with that id must be a Button or this
    // throws.
    target.ivClick = Utils.castView(view, R.id.ivClick, "field 'ivClick'", Button.class);
    ivClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text views have no listener, so no raw view is kept for them, and unbind only nulls
    // their fields.
    target.TVcontext = Utils.findRequiredViewAsType(source, R.id.TVcontext, "field 'TVcontext'", TextView.class);
    target.TV_Note = Utils.findRequiredViewAsType(source, R.id.TV_Note, "field 'TV_Note'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenEarlyBirdGuideDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClick = null;
    target.ivClose = null;
    target.TVcontext = null;
    target.TV_Note = null;

    // Detaching the listeners stops a late tap on a kept view from reaching a fragment whose
    // fields are already null.
    ivClickView.setOnClickListener(null);
    ivClickView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
