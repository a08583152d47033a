/*
 * Binds each award to a row showing its image, point cost and name, using the holder's cached
 * views.
 */
package tw.com.renvotor.funtaichung.adapter.member;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACT_AwardList;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

public class PointExchangeRvAdapter extends BaseRvAdapter<ACT_AwardList.ItemAward> {
    @Override
    protected void initView(ViewHolder holder, ACT_AwardList.ItemAward itemAward, int position) {
        //圖片
        ImageView ivExchangeItemPhoto = holder.getView(R.id.ivExchangeItemPhoto);

        GlideUtils.loadImage(context, itemAward.getImageUrl(),R.drawable.no_result, ivExchangeItemPhoto);

        //點數
        AppCompatTextView tvExchangeItemPoint = holder.getView(R.id.tvExchangeItemPoint);
        // String.valueOf turns the numeric point value into text; an int passed straight to
        // setText would be read as a string resource ID.
        tvExchangeItemPoint.setText(String.valueOf(itemAward.getPoint()));

        //品名
        AppCompatTextView tvExchangeItemName = holder.getView(R.id.tvExchangeItemName);
        // The award name is set as given, with no empty-value fallback.
        tvExchangeItemName.setText(itemAward.getAwardName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_point_exchange;
    }
}
