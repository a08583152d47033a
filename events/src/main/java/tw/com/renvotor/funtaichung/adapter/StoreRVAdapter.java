/*
 * Binds store entries in one of two layouts, chosen at construction by isMatch. With isMatch set,
 * rows also show a collect heart and a rating; otherwise they show only the name and cover image.
 * Row taps go to the listener from setOnProductItemItemClicker and heart taps to the one from
 * setOnStoreCollectSearchItemClicker. Both listeners are read at tap time, so they must be set
 * before the user can tap.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreListBean;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

public class StoreRVAdapter extends BaseRvAdapter<ACTStoreListBean.LstACTStoreBean> {


    private Activity activity;
    private boolean isEdit = true;
    private OnItemClicker onItemClicker;
    private OnItemCollectClicker collectonItemClicker;
    private boolean isMatch;

    @Override
    protected int getLayoutId() {
        // isMatch has no setter, so the layout stays fixed for the adapter's life. initView looks
        // up the heart, score and star views only when isMatch is set, matching the
        // list_item_store layout.
        return isMatch ? R.layout.list_item_store : R.layout.list_item_store_main;
    }

    public StoreRVAdapter(Activity activity, boolean isMatch) {
        this.activity = activity;
        this.isMatch = isMatch;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    protected void initView(ViewHolder holder, ACTStoreListBean.LstACTStoreBean data, int position) {
        /** true:顯示　false:隱藏 */
        if(isMatch) {
            ImageView iv = holder.getView(R.id.imgCollect);
            // With no stored user info, the heart is gray whatever the collect flag says. With
            // user info, only a collect flag of exactly 1 fills the heart, so 0 or any other value
            // shows gray.
            if (SharedPreferencesUtils.getInstance().getUserInfoData() == null) {
                iv.setBackgroundResource(R.drawable.ic_store_result_heart_gray);
            } else {
                if (data.getIsCollect() == 1) {
                    iv.setBackgroundResource(R.drawable.ic_store_result_heart_detail);
                } else {
                    iv.setBackgroundResource(R.drawable.ic_store_result_heart_gray);
                }
            }

            holder.getView(R.id.imgCollect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectonItemClicker.onProductItemCollectClicker(data);
                }
            });
            // A rate of zero shows a placeholder text and hides the star with INVISIBLE, which
            // keeps its space. Any other rate is shown as its string form with the star visible,
            // and both branches set both views so rebound rows stay consistent.
            if (data.getRate() == 0) {
                ((TextView) holder.getView(R.id.tvScore)).setText("尚無評價");
                holder.getView(R.id.ivStar).setVisibility(View.INVISIBLE);
            } else {
                ((TextView) holder.getView(R.id.tvScore)).setText(""+data.getRate());
                holder.getView(R.id.ivStar).setVisibility(View.VISIBLE);
            }


        }
        ((TextView) holder.getView(R.id.tvProductName)).setText(data.getName());

        GlideUtils.loadImage(activity, data.getImgCoverPath(), R.mipmap.ic_error, holder.getView(R.id.ivBG));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicker.onProductItemClicker(data);
            }
        });
    }

    public void setOnProductItemItemClicker(OnItemClicker onItemClicker) {
        this.onItemClicker = onItemClicker;
    }

    public interface OnItemClicker {
        void onProductItemClicker(ACTStoreListBean.LstACTStoreBean data);
    }

    public void setOnStoreCollectSearchItemClicker(OnItemCollectClicker onItemClicker) {
        this.collectonItemClicker = onItemClicker;
    }

    public interface OnItemCollectClicker {
        void onProductItemCollectClicker(ACTStoreListBean.LstACTStoreBean data);
    }

}
