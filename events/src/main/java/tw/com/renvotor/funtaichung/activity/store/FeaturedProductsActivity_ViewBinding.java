/*
 * Binds the toolbar title, toolbar, tab strip and pager of FeaturedProductsActivity by ID into its
 * fields, and unbind clears them again.
 */
package tw.com.renvotor.funtaichung.activity.store;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tw.com.renvotor.funtaichung.R;

public class FeaturedProductsActivity_ViewBinding implements Unbinder {
  private FeaturedProductsActivity target;

  @UiThread
  public FeaturedProductsActivity_ViewBinding(FeaturedProductsActivity target) {
    // Views are found under the window's decor view, so the layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeaturedProductsActivity_ViewBinding(FeaturedProductsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not of the given class; the quoted
    // field name appears in that error.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vpFragment, "field 'vpFragment'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedProductsActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.stl = null;
    target.vpFragment = null;
  }
}
