/*
 * Binds referral records to rows with the user name, a reformatted creation date and a status
 * shown as text plus an icon. The status string is matched by whether it contains one of two
 * localized labels, tested in order. Each branch resets the text, colour and image that a previous
 * bind may have changed.
 */
package tw.com.renvotor.funtaichung.adapter.member;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.RecommendListBean;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public class RecommendRvAdapter extends BaseRvAdapter<RecommendListBean.LstRecommendBean> {
    /**
     * The activity is used to read the localized status labels and as the Glide context.
     */
    private Activity activity;

    public RecommendRvAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView(ViewHolder holder, RecommendListBean.LstRecommendBean data, int position) {
        TextView tvName = holder.itemView.findViewById(R.id.tvName);
        TextView tvStatus = holder.itemView.findViewById(R.id.tvStatus);
        TextView tvDate = holder.itemView.findViewById(R.id.tvDate);
        ImageView ivStatus = holder.itemView.findViewById(R.id.ivStatus);

        tvName.setText(data.getUserName());

        //時間
        tvDate.setText(SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd", data.getCreateDate()));

        //狀態
        if (tvStatus.getTag(R.id.tvStatus) == null) {
            // On the first bind of this view, its layout text colours are stored in a tag keyed by
            // R.id.tvStatus. Later binds restore them from there after the success branch has
            // overwritten them.
            tvStatus.setTag(R.id.tvStatus, tvStatus.getTextColors());
        }
        ColorStateList defaultStatusColors = (ColorStateList) tvStatus.getTag(R.id.tvStatus);
        // The check label is tested first, so a status containing both labels shows as check.
        // isEmpty guards against null before contains is called.
        if (!TextUtils.isEmpty(data.getStatus()) && data.getStatus().contains(activity.getString(R.string.string_member_recommend_type_check))) {
            tvStatus.setTextColor(defaultStatusColors);
            tvStatus.setText(activity.getString(R.string.string_member_recommend_type_check));


            GlideUtils.loadImage(activity, R.drawable.ic_check, R.mipmap.ic_error, ivStatus);
        } else if (!TextUtils.isEmpty(data.getStatus()) && data.getStatus().contains(activity.getString(R.string.string_member_recommend_type_success))) {
            // Only the success status sets a text colour; the other branches restore the layout's
            // colour.
            tvStatus.setTextColor(Color.parseColor("#3E5EE7"));
            tvStatus.setText(activity.getString(R.string.string_member_recommend_type_success));


            GlideUtils.loadImage(activity, R.drawable.ic_pass, R.mipmap.ic_error, ivStatus);
        } else {
            tvStatus.setTextColor(defaultStatusColors);
            tvStatus.setText("");
            // Clearing the ImageView drops any icon loaded for a previous entry, so an unmatched
            // status shows no image.
            Glide.with(activity).clear(ivStatus);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_recommend;
    }
}
