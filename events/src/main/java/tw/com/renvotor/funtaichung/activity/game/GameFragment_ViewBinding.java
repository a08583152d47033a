/*
 * Binds GameFragment's view fields from the source view it is given and sends clicks on the shop,
 * map and head tiles to the fragment's one onClick, which switches on the view ID. Only the
 * two-argument constructor exists, so the caller supplies the root view to search. unbind nulls
 * every field, detaches all three listeners, and throws if called a second time.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment target;

  /**
   * Each clickable view is kept in its own field so unbind can clear exactly the listeners set in
   * the constructor.
   */
  private View layShopClickView;

  private View layMapClickView;

  private View layHeadClickView;

  @UiThread
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view is not of the given class.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // ivTitle is bound as a field only; no listener is attached to it.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layShop, "field 'layShop' and method 'onClick'");
    target.layShop = Utils.castView(view, R.id.layShop, "field 'layShop'", ConstraintLayout.class);
    layShopClickView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layMap, "field 'layMap' and method 'onClick'");
    target.layMap = Utils.castView(view, R.id.layMap, "field 'layMap'", ConstraintLayout.class);
    layMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layHead, "field 'layHead' and method 'onClick'");
    target.layHead = Utils.castView(view, R.id.layHead, "field 'layHead'", ConstraintLayout.class);
    layHeadClickView = view;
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
    GameFragment target = this.target;
    // target is the marker for a completed unbind; once it is null, any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.ivTitle = null;
    target.layShop = null;
    target.layMap = null;
    target.layHead = null;

    // Detaching the listeners stops their closures from holding the fragment after unbind.
    layShopClickView.setOnClickListener(null);
    layShopClickView = null;
    layMapClickView.setOnClickListener(null);
    layMapClickView = null;
    layHeadClickView.setOnClickListener(null);
    layHeadClickView = null;
  }
}
