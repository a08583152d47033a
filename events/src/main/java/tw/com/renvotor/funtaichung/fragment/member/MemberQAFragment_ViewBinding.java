/*
 * Binds MemberQAFragment's tab strip, view pager and no-data label from its layout with Butter
 * Knife, throwing at bind time if any id is missing or of the wrong type. unbind nulls the three
 * fields and may be called only once.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tw.com.renvotor.funtaichung.R;

public class MemberQAFragment_ViewBinding implements Unbinder {
  private MemberQAFragment target;

  public MemberQAFragment_ViewBinding(MemberQAFragment target, View source) {
    this.target = target;

    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberQAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl = null;
    target.vp = null;
    target.tvNoData = null;
  }
}
