/*
 * Binds each product of a store detail into a row with its name and a cover image loaded through
 * GlideUtils, passing ic_error alongside the image path.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreDetailBean;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

public class StoreProductListRVAdapter extends BaseRvAdapter<ACTStoreDetailBean.ACTStoreItemBean.ProductListBean> {

    private Activity activity;

    public StoreProductListRVAdapter(Activity activity){
        this.activity = activity;
    }

    @Override
    protected void initView(ViewHolder holder, ACTStoreDetailBean.ACTStoreItemBean.ProductListBean data, int position) {
        ((TextView) holder.getView(R.id.tvProductName)).setText(data.getName());
        // The activity is the context given to the image load.
        GlideUtils.loadImage(activity, data.getImage(), R.mipmap.ic_error, holder.getView(R.id.ivBG));



    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_store_product;
    }

}
