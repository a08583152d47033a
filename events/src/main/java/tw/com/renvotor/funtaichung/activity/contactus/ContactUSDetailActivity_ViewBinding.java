/*
 * Binds each annotated field of ContactUSDetailActivity to its view under a root view, and makes
 * the two image views forward clicks to the activity's onClick. The two clickable views are also
 * kept in this object so unbind can detach their listeners. unbind clears every field it set on
 * the target, removes both listeners and forgets the target, so a second call throws.
 */
package tw.com.renvotor.funtaichung.activity.contactus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ContactUSDetailActivity_ViewBinding implements Unbinder {
  private ContactUSDetailActivity target;

  /**
   * Holds the igBigImage view so its listener can be removed in unbind.
   */
  private View view7f0901d1;

  /**
   * Holds the igContactImage view so its listener can be removed in unbind.
   */
  private View view7f0901d2;

  public ContactUSDetailActivity_ViewBinding(ContactUSDetailActivity target) {
    // Uses the decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ContactUSDetailActivity_ViewBinding(final ContactUSDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvContactTime = Utils.findRequiredViewAsType(source, R.id.tvContactTime, "field 'tvContactTime'", TextView.class);
    target.tvContactActivity = Utils.findRequiredViewAsType(source, R.id.tvContactActivity, "field 'tvContactActivity'", TextView.class);
    target.tvContactTitle = Utils.findRequiredViewAsType(source, R.id.tvContactTitle, "field 'tvContactTitle'", TextView.class);
    target.tvContactContent = Utils.findRequiredViewAsType(source, R.id.tvContactContent, "field 'tvContactContent'", TextView.class);
    target.tvContactImage = Utils.findRequiredViewAsType(source, R.id.tvContactImage, "field 'tvContactImage'", TextView.class);
    // Fetched as a plain View first so a listener can be attached before the cast; a missing view
    // produces an error naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.igContactImage, "field 'igContactImage' and method 'onClick'");
    target.igContactImage = Utils.castView(view, R.id.igContactImage, "field 'igContactImage'", ImageView.class);
    view7f0901d2 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before passing
    // the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.igBigImage, "field 'igBigImage' and method 'onClick'");
    target.igBigImage = Utils.castView(view, R.id.igBigImage, "field 'igBigImage'", ImageView.class);
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvContactReply = Utils.findRequiredViewAsType(source, R.id.tvContactReply, "field 'tvContactReply'", TextView.class);
    target.tvContactReplyTime = Utils.findRequiredViewAsType(source, R.id.tvContactReplyTime, "field 'tvContactReplyTime'", TextView.class);
    // The separators are bound as plain Views with no type cast.
    target.View1 = Utils.findRequiredView(source, R.id.viewLine1, "field 'View1'");
    target.View2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'View2'");
    target.View3 = Utils.findRequiredView(source, R.id.viewLine3, "field 'View3'");
    target.View4 = Utils.findRequiredView(source, R.id.viewLine4, "field 'View4'");
    target.View5 = Utils.findRequiredView(source, R.id.viewLine5, "field 'View5'");
    target.View6 = Utils.findRequiredView(source, R.id.viewLine6, "field 'View6'");
    target.View7 = Utils.findRequiredView(source, R.id.viewLine7, "field 'View7'");
  }

  @Override
  public void unbind() {
    ContactUSDetailActivity target = this.target;
    // A second unbind fails here; BaseActivity.onDestroy calls unbind once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvContactTime = null;
    target.tvContactActivity = null;
    target.tvContactTitle = null;
    target.tvContactContent = null;
    target.tvContactImage = null;
    target.igContactImage = null;
    target.igBigImage = null;
    target.tvContactReply = null;
    target.tvContactReplyTime = null;
    target.View1 = null;
    target.View2 = null;
    target.View3 = null;
    target.View4 = null;
    target.View5 = null;
    target.View6 = null;
    target.View7 = null;

    // Detaching the listeners ensures the views no longer hold the anonymous classes that
    // reference the activity.
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
  }
}
