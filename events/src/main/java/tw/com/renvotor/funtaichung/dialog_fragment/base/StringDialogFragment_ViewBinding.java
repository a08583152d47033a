/*
 * Connects StringDialogFragment's list and title fields to views found by id in the given source
 * view, which is the inflated layout passed to ButterKnife.bind(), and clears them again in
 * unbind().
 */
package tw.com.renvotor.funtaichung.dialog_fragment.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class StringDialogFragment_ViewBinding implements Unbinder {
  private StringDialogFragment target;

  @UiThread
  public StringDialogFragment_ViewBinding(StringDialogFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'tvDialogTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StringDialogFragment target = this.target;
    // A second unbind() fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDialogTitle = null;
  }
}
