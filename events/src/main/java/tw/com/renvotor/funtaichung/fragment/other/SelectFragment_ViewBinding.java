/*
 * Binds SelectFragment's title image and four text fields to their views by id, throwing if any is
 * missing or has another type. unbind nulls them again and throws if the bindings were already
 * cleared.
 */
package tw.com.renvotor.funtaichung.fragment.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class SelectFragment_ViewBinding implements Unbinder {
  private SelectFragment target;

  public SelectFragment_ViewBinding(SelectFragment target, View source) {
    this.target = target;

    // All five lookups are required. None of these views gets a click listener, so unbind only has
    // fields to clear.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvMonth = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvDate = null;
  }
}
