/*
 * Binds store search results into rows with name, cover image, rating, a stimulus badge and a
 * collect heart. Row taps and heart taps go to two separate listeners, each called with the entry
 * and its bind-time position. editCollectSpot and changeSelectAnswer both rebind every row, which
 * is how a changed collect flag reaches the heart icons.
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

public class StoreSearchResultRVAdapter extends BaseRvAdapter<ACTStoreListBean.LstACTStoreBean> {

    private Activity activity;
    private int position = -1;
    private boolean isEdit = true;
    private OnItemClicker onItemClicker;
    private OnItemCollectClicker collectonItemClicker;
    private String collectId;

    public StoreSearchResultRVAdapter(Activity activity){
        this.activity = activity;
    }

    public void changeSelectAnswer() {
        notifyDataSetChanged();
    }

    @Override
    protected void initView(ViewHolder holder, ACTStoreListBean.LstACTStoreBean data, int position) {
        ((TextView) holder.getView(R.id.tvProductName)).setText(data.getName());
        GlideUtils.loadImage(activity, data.getImgCoverPath(), R.mipmap.ic_error, holder.getView(R.id.ivBG));
        ((TextView) holder.getView(R.id.tvUserScore)).setText(data.getUserScore() + "");
        // The position passed on a tap is the value captured when the row was bound. It is not
        // looked up again at tap time, so it reflects the entry's index as of the last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicker.onProductItemClicker(data, position);
            }
        });
        ImageView iv = holder.getView(R.id.imgCollect);
        ImageView stimulus = holder.getView(R.id.ivStimulus);
        // The badge is set in both directions, so a rebound row never keeps the previous entry's
        // badge.
        if (!data.isIsStoreStimulus()) {
            stimulus.setVisibility(View.GONE);
        } else {
            stimulus.setVisibility(View.VISIBLE);
        }

        holder.getView(R.id.imgCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectonItemClicker.onProductItemCollectClicker(data, position);
            }
        });
        // Without stored user info, the heart stays gray even for collected entries. With user
        // info, only a collect flag of 1 shows the filled heart.
        if (SharedPreferencesUtils.getInstance().getUserInfoData() == null) {
            iv.setBackgroundResource(R.drawable.ic_store_result_heart_gray);

        } else {
            if (data.getIsCollect() == 1) {
                iv.setBackgroundResource(R.drawable.ic_store_result_heart_detail);
            } else {
                iv.setBackgroundResource(R.drawable.ic_store_result_heart_gray);
            }
        }

        // A rate of zero replaces the user score set above with a placeholder text and makes the
        // star INVISIBLE. Any other rate replaces it with the rate's string form, so the user
        // score text never survives binding.
        if (data.getRate() == 0) {
            ((TextView) holder.getView(R.id.tvUserScore)).setText("尚無評價");
            holder.getView(R.id.ivStar).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) holder.getView(R.id.tvUserScore)).setText(""+data.getRate());
            holder.getView(R.id.ivStar).setVisibility(View.VISIBLE);
        }
    }

    public void setOnStoreSearchItemClicker(OnItemClicker onItemClicker) {
        this.onItemClicker = onItemClicker;
    }

    public void setOnStoreCollectSearchItemClicker(OnItemCollectClicker onItemClicker) {
        this.collectonItemClicker = onItemClicker;
    }

    public interface OnItemClicker {
        void onProductItemClicker(ACTStoreListBean.LstACTStoreBean data, int position);
    }

    public interface OnItemCollectClicker {
        void onProductItemCollectClicker(ACTStoreListBean.LstACTStoreBean data, int position);
    }

    /**
     * Keeps the given id and rebinds every row, so the collect hearts are redrawn from the
     * entries' current flags.
     */
    public void editCollectSpot(String collectId) {
        this.collectId = collectId;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_store_search_result;
    }
}
