/*
 * Binds nine views of FeaturedProductsDetailActivity, including the image, the collapsing toolbar,
 * the app bar and the text fields, by ID into its fields, and unbind sets each of them back to
 * null.
 */
package tw.com.renvotor.funtaichung.activity.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tw.com.renvotor.funtaichung.R;

public class FeaturedProductsDetailActivity_ViewBinding implements Unbinder {
  private FeaturedProductsDetailActivity target;

  @UiThread
  public FeaturedProductsDetailActivity_ViewBinding(FeaturedProductsDetailActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeaturedProductsDetailActivity_ViewBinding(FeaturedProductsDetailActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing ID or a view of another class throws, and the message
    // names the field, for example 'ivImg'.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The collapsing toolbar and the app bar are bound here too, because the activity passes them
    // to AppUtils while setting up its toolbar.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedProductsDetailActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are cleared, so any use of them after unbind finds null.
    target.ivImg = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.tvName = null;
  }
}
