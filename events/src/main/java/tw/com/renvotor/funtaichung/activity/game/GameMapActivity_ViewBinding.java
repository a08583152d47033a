/*
 * Binds GameMapActivity's views: the toolbar and its title, the map containers, the zoom layout,
 * the mission status and explanation text, and a pass image whose clicks go to the activity's
 * onClick. The one-argument constructor binds against the window's decor view. unbind clears every
 * field, detaches the pass listener, and can run only once.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.view.zoom.ZoomLayout;

public class GameMapActivity_ViewBinding implements Unbinder {
  private GameMapActivity target;

  /**
   * Only the pass image takes clicks, so this is the one listener that unbind must detach.
   */
  private View ivPassClickView;

  @UiThread
  public GameMapActivity_ViewBinding(GameMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameMapActivity_ViewBinding(final GameMapActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The google_map ID is bound as a plain FrameLayout container.
    target.googleMap = Utils.findRequiredViewAsType(source, R.id.google_map, "field 'googleMap'", FrameLayout.class);
    target.layGoogleMap = Utils.findRequiredViewAsType(source, R.id.layGoogleMap, "field 'layGoogleMap'", FrameLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // findRequiredViewAsType checks the type, so the layout must hold a ZoomLayout under this ID
    // or binding throws.
    target.zoomLayout = Utils.findRequiredViewAsType(source, R.id.zoomLayout, "field 'zoomLayout'", ZoomLayout.class);
    target.tvMissionStatus = Utils.findRequiredViewAsType(source, R.id.tvMissionStatus, "field 'tvMissionStatus'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tvExplain, "field 'tvExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPass, "field 'ivPass' and method 'onClick'");
    target.ivPass = Utils.castView(view, R.id.ivPass, "field 'ivPass'", ImageView.class);
    ivPassClickView = view;
    // Debounced, so rapid repeat taps on the pass image reach onClick once.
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
    GameMapActivity target = this.target;
    // A second unbind throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.googleMap = null;
    target.layGoogleMap = null;
    target.frameLayout = null;
    target.zoomLayout = null;
    target.tvMissionStatus = null;
    target.tvExplain = null;
    target.ivPass = null;

    ivPassClickView.setOnClickListener(null);
    ivPassClickView = null;
  }
}
