/*
 * Binds each store promotion into a single-text row that shows its description, using the
 * list_item_store_promotion layout.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreDetailBean;

public class StorePromotionRVAdapter extends BaseRvAdapter<ACTStoreDetailBean.ACTStoreItemBean.StorePromotionListBean> {

    private Activity activity;
    private int length;

    public StorePromotionRVAdapter(Activity activity){
        this.activity = activity;
    }

    public void dataLength(int length) {
        this.length = length;
    }

    /**
     * Each row sets only the title text, so no other per-item view state has to be reset when a
     * row is rebound.
     */
    @Override
    protected void initView(ViewHolder holder, ACTStoreDetailBean.ACTStoreItemBean.StorePromotionListBean data, int position) {
        ((TextView) holder.getView(R.id.tvTitle)).setText(data.getDescription());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_store_promotion;
    }

}
