/*
 * Looks up the six views of the store list screen, stores them in StoreListActivity's fields, and
 * sends clicks on the search icon to the activity's onClick. The search icon is also kept in a
 * private field so that unbind can remove its listener; unbind must run only once.
 */
package tw.com.renvotor.funtaichung.activity.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tw.com.renvotor.funtaichung.R;

public class StoreListActivity_ViewBinding implements Unbinder {
  private StoreListActivity target;

  /**
   * Holds the search icon only so that unbind can detach its click listener.
   */
  private View view7f090226;

  public StoreListActivity_ViewBinding(StoreListActivity target) {
    // Searches from the decor view, so the activity's layout must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public StoreListActivity_ViewBinding(final StoreListActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vpFragment, "field 'vpFragment'", ViewPager.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", LinearLayout.class);
    // Looked up once as a plain View, then cast for the field and kept for unbind; a missing view
    // or one of the wrong type throws.
    view = Utils.findRequiredView(source, R.id.ivSerach, "field 'ivSerach' and method 'onClick'");
    target.ivSerach = Utils.castView(view, R.id.ivSerach, "field 'ivSerach'", AppCompatImageView.class);
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StoreListActivity target = this.target;
    // A repeated unbind throws here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.stl = null;
    target.vpFragment = null;
    target.tabBar = null;
    target.ivSerach = null;

    // Removing the listener drops its reference to the activity, so clicks stop reaching the
    // activity after unbind.
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
  }
}
