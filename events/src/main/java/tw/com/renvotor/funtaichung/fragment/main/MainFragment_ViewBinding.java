/*
 * Connects MainFragment's view fields to views found by id under a root view, and sends clicks on
 * five of those views to the fragment's single onClick method; unbind later undoes all of this.
 * The constructor looks up each required view in source, casts it to the field's declared type and
 * stores it on target. The clickable views are also kept in the view-prefixed fields, so unbind
 * can remove their listeners after target's fields are cleared. unbind may run once per instance:
 * it clears target first, so a second call throws IllegalStateException.
 */
package tw.com.renvotor.funtaichung.fragment.main;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.view.text.TextMarquee;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and that null is the only
   * record that unbinding already happened.
   */
  private MainFragment target;

  /**
   * Each view-prefixed field keeps a clicked view separately from target's field for the same
   * view, because unbind nulls target's fields first but still needs these views to detach their
   * listeners.
   */
  private View view7f090219;

  private View view7f09009d;

  private View view7f09041d;

  private View view7f090446;

  private View view7f09001c;

  /**
   * Binding runs in the order written. findRequiredView throws if source lacks the id, and
   * castView throws if the view is not the named class. The quoted description names the field in
   * that error. Fields bound before a failing lookup stay set on target.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivMenuClose, "field 'ivMenuClose' and method 'onClick'");
    target.ivMenuClose = Utils.castView(view, R.id.ivMenuClose, "field 'ivMenuClose'", AppCompatImageView.class);
    view7f090219 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick. The
    // clicked view is passed through, so the fragment's onClick can tell the five views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnEventChange, "field 'btnEventChange' and method 'onClick'");
    target.btnEventChange = Utils.castView(view, R.id.btnEventChange, "field 'btnEventChange'", AppCompatButton.class);
    view7f09009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clMenu = Utils.findRequiredViewAsType(source, R.id.clMenu, "field 'clMenu'", ConstraintLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vpBanner, "field 'vpBanner'", ViewPager.class);
    target.tlBanner = Utils.findRequiredViewAsType(source, R.id.tlBanner, "field 'tlBanner'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tvNewsMore, "field 'tvNewsMore' and method 'onClick'");
    target.tvNewsMore = Utils.castView(view, R.id.tvNewsMore, "field 'tvNewsMore'", AppCompatTextView.class);
    view7f09041d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rvNews, "field 'rvNews'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvShopMore, "field 'tvShopMore' and method 'onClick'");
    target.tvShopMore = Utils.castView(view, R.id.tvShopMore, "field 'tvShopMore'", AppCompatTextView.class);
    view7f090446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rvShop, "field 'rvShop'", RecyclerView.class);
    target.llFg = Utils.findRequiredViewAsType(source, R.id.llFg, "field 'llFg'", LinearLayoutCompat.class);
    target.tmNew = Utils.findRequiredViewAsType(source, R.id.tmNew, "field 'tmNew'", TextMarquee.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", AppCompatTextView.class);
    target.animateLayout = Utils.findRequiredViewAsType(source, R.id.animateLayout, "field 'animateLayout'", LinearLayoutCompat.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    // ShopButton is cast to plain ImageView, not an AppCompat type, so any ImageView subclass in
    // the layout satisfies it.
    view = Utils.findRequiredView(source, R.id.ShopButton, "field 'ShopButton' and method 'onClick'");
    target.ShopButton = Utils.castView(view, R.id.ShopButton, "field 'ShopButton'", ImageView.class);
    view7f09001c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Reached when unbind is called a second time, or on an instance already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching its fields is what makes a repeat call hit the exception
    // above instead of nulling fields a second time.
    this.target = null;

    target.ivMenuClose = null;
    target.rv = null;
    target.tvUserName = null;
    target.btnEventChange = null;
    target.clMenu = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.vpBanner = null;
    target.tlBanner = null;
    target.tvNewsMore = null;
    target.rvNews = null;
    target.tvShopMore = null;
    target.rvShop = null;
    target.llFg = null;
    target.tmNew = null;
    target.tvVersion = null;
    target.animateLayout = null;
    target.layout = null;
    target.ShopButton = null;

    // Removing each listener releases the anonymous listener, which holds target. The field is
    // nulled afterwards, so this binder no longer holds the view either.
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f09009d.setOnClickListener(null);
    view7f09009d = null;
    view7f09041d.setOnClickListener(null);
    view7f09041d = null;
    view7f090446.setOnClickListener(null);
    view7f090446 = null;
    view7f09001c.setOnClickListener(null);
    view7f09001c = null;
  }
}
