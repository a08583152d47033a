/*
 * Looks up four views of a RegisterActivity2 screen by id (a tab layout, a view pager, a toolbar
 * title text and a toolbar), stores them in the activity's fields, and clears those fields again
 * in unbind.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import tw.com.renvotor.funtaichung.R;

public class RegisterActivity2_ViewBinding implements Unbinder {
  private RegisterActivity2 target;

  /**
   * Binds against the activity window's decor view, so the activity's content view must already be
   * set when this runs.
   */
  public RegisterActivity2_ViewBinding(RegisterActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup must find a view of the stated type under source; ButterKnife's
   * findRequiredViewAsType throws otherwise, so layout ids and field types have to stay in step.
   */
  public RegisterActivity2_ViewBinding(RegisterActivity2 target, View source) {
    this.target = target;

    target.tlRegister = Utils.findRequiredViewAsType(source, R.id.tlRegister, "field 'tlRegister'", TabLayout.class);
    target.vpRegister = Utils.findRequiredViewAsType(source, R.id.vpRegister, "field 'vpRegister'", ViewPager.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RegisterActivity2 target = this.target;
    // A second unbind call fails here, because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlRegister = null;
    target.vpRegister = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
  }
}
