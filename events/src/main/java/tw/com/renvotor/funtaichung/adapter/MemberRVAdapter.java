/*
 * Builds the member menu from plain title strings. Each row gets its title, an icon chosen by that
 * title, and a divider below it, except the last row.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;

public class MemberRVAdapter extends BaseRvAdapter<String> {

    private Context context;


    public MemberRVAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void initView(ViewHolder holder, String data, int position) {
        ((TextView) holder.getView(R.id.tvTitle)).setText(data);

        // Icons are matched by comparing the row text with string resources, so the titles passed
        // in must come from those same resources. Text that matches none of the four leaves the
        // image view as it was.
        if(data.equals(context.getString(R.string.title_member_data))){
            ((ImageView)holder.getView(R.id.ivTitle)).setImageResource(R.drawable.ic_member_data);
        }else if(data.equals(context.getString(R.string.title_member_point_exchange))){
            ((ImageView)holder.getView(R.id.ivTitle)).setImageResource(R.drawable.ic_member_point);
        }
        else if(data.equals(context.getString(R.string.title_member_recommend))){
            ((ImageView)holder.getView(R.id.ivTitle)).setImageResource(R.drawable.ic_member_recommend);
        }else if(data.equals(context.getString(R.string.personal_task))){
            ((ImageView)holder.getView(R.id.ivTitle)).setImageResource(R.drawable.ic_member_mission);
        }

        // With four titles, only position 3 equals size minus one and loses its divider; positions
        // 0 to 2 keep it.
        if(position== getDataList().size()-1){
            holder.getView(R.id.view).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_member;
    }
}
