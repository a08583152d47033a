/*
 * Binds PointTaskActivity's seven views into the activity's fields and makes tvMenu clickable. A
 * tap on tvMenu calls the activity's onClick with no argument. unbind clears the fields and that
 * single listener, and it throws if run a second time.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

/**
 * Binds PointTaskActivity's views by ID and routes the clicks to its onClick. unbind releases them.
 */
public class PointTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the binding has been released.
   */
  private PointTaskActivity target;

  private View tvMenuClickView;

  /**
   * Looks views up from the decor view, so the activity's content view must already be in place.
   */
  @UiThread
  public PointTaskActivity_ViewBinding(PointTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing ID or a view of the wrong class makes the required lookups throw
   * IllegalStateException here, naming the field from its description.
   */
  @UiThread
  public PointTaskActivity_ViewBinding(final PointTaskActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // tvMenu is the only clickable view, so its listener calls onClick without passing the tapped
    // view.
    view = Utils.findRequiredView(source, R.id.tvMenu, "field 'tvMenu' and method 'onClick'");
    target.tvMenu = Utils.castView(view, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    tvMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", AppCompatTextView.class);
    target.tvPointExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvPointExpiryDate, "field 'tvPointExpiryDate'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.llDataEmpty, "field 'llDataEmpty'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of running twice.
    PointTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.tvMenu = null;
    target.tvPoint = null;
    target.tvPointExpiryDate = null;
    target.rv = null;
    target.llDataEmpty = null;

    // Removing the listener drops the reference the anonymous listener holds to the activity.
    tvMenuClickView.setOnClickListener(null);
    tvMenuClickView = null;
  }
}
