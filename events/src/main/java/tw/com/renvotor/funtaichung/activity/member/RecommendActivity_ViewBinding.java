/*
 * Fills RecommendActivity's tvToolbarTitle and toolbar fields, which its @BindView annotations
 * request, from the layout. No listener is attached, so unbind only clears those two fields.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

/**
 * Binds RecommendActivity's views by ID and routes the clicks to its onClick. unbind releases them.
 */
public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * Searches the decor view, so the content view must be set before binding.
   */
  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups throw IllegalStateException if the ID is missing from source or the view has
   * another class.
   */
  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;

  }
}
