/*
 * Binds thirteen MainActivity view fields from a root view and routes clicks on four views to
 * MainActivity.onClick. The clicks go through Butterknife's debouncing listener, which drops a
 * click arriving right after another. The four clickable views are kept in this object's fields so
 * unbind can detach their listeners after nulling the activity's fields. Binding runs once in the
 * constructor and unbind may run only once after it.
 */
package tw.com.renvotor.funtaichung;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.navigation.NavigationView;

import tw.com.renvotor.funtaichung.view.text.TextMarquee;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * This field and the three below keep the clickable views only so unbind can remove their
   * listeners; they are not set on MainActivity.
   */
  private View tvNewsMoreView;

  private View tvProductMoreView;

  private View ibtnGoSelectView;

  private View ivPersonalTaskView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so its listener can be set before the next lookup replaces
    // it.
    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.ivTagLeft = Utils.findRequiredViewAsType(source, R.id.ivTagLeft, "field 'ivTagLeft'", ImageView.class);
    target.ivTagRight = Utils.findRequiredViewAsType(source, R.id.ivTagRight, "field 'ivTagRight'", ImageView.class);
    target.tmNew = Utils.findRequiredViewAsType(source, R.id.tmNew, "field 'tmNew'", TextMarquee.class);
    // The lookup and the cast are separate here, unlike plain fields, because the untyped View is
    // also needed for the listener.
    view = Utils.findRequiredView(source, R.id.tvNewsMore, "field 'tvNewsMore' and method 'onClick'");
    target.tvNewsMore = Utils.castView(view, R.id.tvNewsMore, "field 'tvNewsMore'", TextView.class);
    tvNewsMoreView = view;
    // Each click handler passes the clicked view, so MainActivity.onClick must tell the sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProductMore, "field 'tvProductMore' and method 'onClick'");
    target.tvProductMore = Utils.castView(view, R.id.tvProductMore, "field 'tvProductMore'", TextView.class);
    tvProductMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rvProduct, "field 'rvProduct'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ibtnGoSelect, "field 'ibtnGoSelect' and method 'onClick'");
    target.ibtnGoSelect = Utils.castView(view, R.id.ibtnGoSelect, "field 'ibtnGoSelect'", ImageButton.class);
    ibtnGoSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dl = Utils.findRequiredViewAsType(source, R.id.dl, "field 'dl'", DrawerLayout.class);
    target.nv = Utils.findRequiredViewAsType(source, R.id.nv, "field 'nv'", NavigationView.class);
    // This view is bound only for its click; MainActivity gets no field for it.
    view = Utils.findRequiredView(source, R.id.ivPersonalTask, "method 'onClick'");
    ivPersonalTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes unbind one-shot: a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.banner = null;
    target.ivTagLeft = null;
    target.ivTagRight = null;
    target.tmNew = null;
    target.tvNewsMore = null;
    target.tvProductMore = null;
    target.rvList = null;
    target.rvProduct = null;
    target.ibtnGoSelect = null;
    target.dl = null;
    target.nv = null;

    // Removing each listener drops the view's reference to the activity held through the click
    // handler.
    tvNewsMoreView.setOnClickListener(null);
    tvNewsMoreView = null;
    tvProductMoreView.setOnClickListener(null);
    tvProductMoreView = null;
    ibtnGoSelectView.setOnClickListener(null);
    ibtnGoSelectView = null;
    ivPersonalTaskView.setOnClickListener(null);
    ivPersonalTaskView = null;
  }
}
