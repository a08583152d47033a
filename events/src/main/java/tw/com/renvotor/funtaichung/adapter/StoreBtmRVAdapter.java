/*
 * Binds store entries into a bottom list with name, cover image and rating, and forwards row taps
 * to the listener given to setOnProductbtmItemItemClicker. The listener is read only when a tap
 * happens, so it must be set before rows can be tapped.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreListBean;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

public class StoreBtmRVAdapter extends BaseRvAdapter<ACTStoreListBean.LstACTStoreBean> {

    private Activity activity;
    private OnItemClicker onItemClicker;

    public StoreBtmRVAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView(ViewHolder holder, ACTStoreListBean.LstACTStoreBean data, int position) {
        ((TextView) holder.getView(R.id.tvProductName)).setText(data.getName());
        ((TextView) holder.getView(R.id.tvScore)).setText(""+data.getUserScore());
        GlideUtils.loadImage(activity, data.getImgCoverPath(), R.mipmap.ic_error, holder.getView(R.id.ivBG));

        // A rate of zero means no rating yet: the score shows a fixed placeholder text, and the
        // star is made INVISIBLE so it keeps its space and the text does not shift. Both branches
        // overwrite the user score written just above, so the rate is what the row ends up
        // showing.
        if (data.getRate() == 0) {
            ((TextView) holder.getView(R.id.tvScore)).setText("尚無評價");
            holder.getView(R.id.ivStar).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) holder.getView(R.id.tvScore)).setText(""+data.getRate());
            holder.getView(R.id.ivStar).setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicker.onProductItemClicker(data);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_store_btm;
    }

    public void setOnProductbtmItemItemClicker(OnItemClicker onItemClicker) {
        this.onItemClicker = onItemClicker;
    }

    public interface OnItemClicker {
        void onProductItemClicker(ACTStoreListBean.LstACTStoreBean data);
    }
}
