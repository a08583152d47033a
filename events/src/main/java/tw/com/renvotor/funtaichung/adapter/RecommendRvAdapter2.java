/*
 * Binds each recommendation record into a list row showing the user name, a reformatted creation
 * date and a status label with a matching icon. The base adapter inflates the layout from
 * getLayoutId and calls initView for each row. The activity is used to read the localized status
 * strings.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.RecommendListBean;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public class RecommendRvAdapter2 extends BaseRvAdapter<RecommendListBean.LstRecommendBean> {


    private Activity activity;

    public RecommendRvAdapter2(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView(ViewHolder holder, RecommendListBean.LstRecommendBean data, int position) {
        TextView tvName = holder.itemView.findViewById(R.id.tvName);
        TextView tvStatus = holder.itemView.findViewById(R.id.tvStatus);
        TextView tvDate = holder.itemView.findViewById(R.id.tvDate);
        ImageView ivStatus = holder.itemView.findViewById(R.id.ivStatus);

        tvName.setText(data.getUserName());
        // The creation date arrives in the pattern yyyy-MM-dd'T'HH:mm:ss and is rewritten as
        // year/month/day with slashes, dropping the time part.
        tvDate.setText(SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd",data.getCreateDate()));

        // Status is matched by substring against the localized labels, and the check label is
        // tested first. A status containing both labels therefore shows the check text and the
        // not-pass icon.
        if (!TextUtils.isEmpty(data.getStatus()) && data.getStatus().contains(activity.getString(R.string.string_member_recommend_type_check))) {
            tvStatus.setText(activity.getString(R.string.string_member_recommend_type_check));
            ivStatus.setImageResource(R.drawable.ic_recommend_notpass);
        } else if (!TextUtils.isEmpty(data.getStatus()) && data.getStatus().contains(activity.getString(R.string.string_member_recommend_type_success))) {
            tvStatus.setText(activity.getString(R.string.string_member_recommend_type_success));
            ivStatus.setImageResource(R.drawable.ic_recommend_pass);
        } else {
            // Clearing both the text and the icon keeps a rebound row from showing an earlier
            // row's status when this status is empty or matches neither label.
            tvStatus.setText("");
            ivStatus.setImageDrawable(null);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_recommend2;
    }
}
