/*
 * Binds each award to a row with its name, image and a point label. Awards with a non-zero point
 * value show the number enlarged and bold, followed by a plain unit string. Awards worth zero
 * points show a fixed non-point-item label instead.
 */
package tw.com.renvotor.funtaichung.adapter.member;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACT_AwardList;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

public class PointExchangeRvAdapter2 extends BaseRvAdapter<ACT_AwardList.ItemAward> {

    @Override
    protected void initView(ViewHolder holder, ACT_AwardList.ItemAward itemAward, int position) {
        AppCompatTextView tvAwardName = holder.getView(R.id.tvAwardName);
        tvAwardName.setText(itemAward.getAwardName());

        ImageView ivAwardPhoto = holder.getView(R.id.ivAwardPhoto);

        GlideUtils.loadImage(context,itemAward.getImageUrl(), R.drawable.no_result, ivAwardPhoto);


        //顯示點數，或 " 非點數商品 "
        if (itemAward.getPoint() != 0) {
            // Only a non-zero point value reaches here; zero goes to the else branch. Both spans
            // cover the whole number, so for 150 all three digits get the sp_24 pixel size and
            // bold style.
            SpannableString sPoint = new SpannableString(String.valueOf(itemAward.getPoint()));
            sPoint.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.sp_24)),
                    0, sPoint.length(), 0);
            sPoint.setSpan(new StyleSpan(Typeface.BOLD), 0, sPoint.length(), 0);

            AppCompatTextView tvAwardPoint = holder.getView(R.id.tvAwardPoint);
            // TextUtils.concat keeps the spans, so only the number is styled and the point2 string
            // after it keeps the view's own style.
            tvAwardPoint.setText(TextUtils.concat(sPoint, context.getString(R.string.point2)));
        } else {
            ((AppCompatTextView) holder.getView(R.id.tvAwardPoint)).setText("非點數商品");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_point_exchange2;
    }
}
