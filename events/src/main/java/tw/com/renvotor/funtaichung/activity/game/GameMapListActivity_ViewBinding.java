/*
 * Binds GameMapListActivity's title, toolbar, grid list and empty-state text from its layout. No
 * views take clicks here, because item taps reach the activity through its adapter. unbind clears
 * the four fields, and calling it twice throws.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class GameMapListActivity_ViewBinding implements Unbinder {
  private GameMapListActivity target;

  @UiThread
  public GameMapListActivity_ViewBinding(GameMapListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameMapListActivity_ViewBinding(GameMapListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has the wrong type.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameMapListActivity target = this.target;
    // target is nulled below, so this check makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.rv = null;
    target.tvNoData = null;
    target.toolbar = null;
  }
}
