/*
 * Looks up FloatingActionMenuDemoActivity's two image views under a root view and assigns them to
 * its fields; the one-argument constructor uses the window's decor view as that root. No listeners
 * are attached, so unbind only nulls the fields.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class FloatingActionMenuDemoActivity_ViewBinding implements Unbinder {
  private FloatingActionMenuDemoActivity target;

  public FloatingActionMenuDemoActivity_ViewBinding(FloatingActionMenuDemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FloatingActionMenuDemoActivity_ViewBinding(FloatingActionMenuDemoActivity target,
      View source) {
    this.target = target;

    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.ivAnimation, "field 'ivAnimation'", ImageView.class);
    target.ivGiftBox01 = Utils.findRequiredViewAsType(source, R.id.ivGiftBox01, "field 'ivGiftBox01'", ImageView.class);
  }

  @Override
  public void unbind() {
    FloatingActionMenuDemoActivity target = this.target;
    // Throws on a second unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAnimation = null;
    target.ivGiftBox01 = null;
  }
}
