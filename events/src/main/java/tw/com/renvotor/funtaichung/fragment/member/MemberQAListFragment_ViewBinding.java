/*
 * Binds MemberQAListFragment's list and no-data label from its layout with Butter Knife, failing
 * at bind time if either is missing or of the wrong type. unbind clears both fields and throws if
 * called a second time.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class MemberQAListFragment_ViewBinding implements Unbinder {
  private MemberQAListFragment target;

  public MemberQAListFragment_ViewBinding(MemberQAListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberQAListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvNoData = null;
  }
}
