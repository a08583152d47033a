/*
 * Connects the five view fields of a ServiceDialog to views looked up by id in a source view, and
 * clears them again in unbind(). The single-argument constructor uses the activity's window decor
 * view as that source.
 */
package tw.com.renvotor.funtaichung.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ServiceDialog_ViewBinding implements Unbinder {
  private ServiceDialog target;

  @UiThread
  public ServiceDialog_ViewBinding(ServiceDialog target) {
    // The decor view contains the whole content of the activity, so every id can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDialog_ViewBinding(ServiceDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", TextView.class);
    target.btncancel = Utils.findRequiredViewAsType(source, R.id.btncancel, "field 'btncancel'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDialog target = this.target;
    // A second unbind() fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnOk = null;
    target.btncancel = null;
    target.layout = null;
  }
}
