/*
 * Lists stores with either the store layout or the shop layout, chosen by the isMatch flag given
 * at construction. Each row loads the store's cover image and name. A tap on the image passes that
 * store to the product click listener set through setOnProductItemItemClicker. Only the shop
 * layout (isMatch false) also binds the rating text and star icon.
 */
package tw.com.renvotor.funtaichung.adapter.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.StoreRVAdapter;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreListBean;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

public class ShopRvAdapter extends BaseRvAdapter<ACTStoreListBean.LstACTStoreBean> {

    private Context context;
    /**
     * Fixed for the adapter's lifetime; it selects both the row layout and whether the rating
     * views are bound.
     */
    private boolean isMatch;
    private StoreRVAdapter.OnItemClicker onItemClicker;
    private StoreRVAdapter.OnItemCollectClicker collectonItemClicker;

    public ShopRvAdapter(Context context,boolean isMatch){
        this.context=context;
        this.isMatch=isMatch;
    }

    @Override
    protected int getLayoutId() {
        return isMatch ? R.layout.list_item_store : R.layout.list_item_shop;
    }


    @Override
    protected void initView(ViewHolder holder, ACTStoreListBean.LstACTStoreBean data, int position) {
        GlideUtils.loadImage(getContext(), data.getImgCoverPath(), R.mipmap.ic_error, holder.getView(R.id.ivShopPhoto));
        holder.getView(R.id.ivShopPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the image is tapped, so it must be set before then;
                // data is the item this row was bound to.
                onItemClicker.onProductItemClicker(data);
            }
        });
        ((TextView)holder.getView(R.id.tvShopName)).setText(data.getName());
        if(!isMatch){
            ((TextView)holder.getView(R.id.tvShopName)).setText(data.getName());
            // A rate of 0 shows the empty-rating string and hides the star; any other value is
            // written out by String.valueOf and shows the star.
            if(data.getRate()==0){
                ((TextView)holder.getView(R.id.tvShopStar)).setText(context.getString(R.string.string_store_star_empty));
                holder.getView(R.id.ivStar).setVisibility(View.GONE);
            }
            else{
                ((TextView)holder.getView(R.id.tvShopStar)).setText(String.valueOf(data.getRate()));
                // Both branches set the star's visibility because a recycled row may have hidden
                // it.
                holder.getView(R.id.ivStar).setVisibility(View.VISIBLE);
            }
        }
    }
    public void setOnProductItemItemClicker(StoreRVAdapter.OnItemClicker onItemClicker) {
        this.onItemClicker=onItemClicker;
    }

    public void setOnStoreCollectSearchItemClicker(StoreRVAdapter.OnItemCollectClicker collectonItemClicker){
        this.collectonItemClicker=collectonItemClicker;
    }
    public interface OnItemClicker {
        void onProductItemClicker(ACTStoreListBean.LstACTStoreBean item);
    }

    public interface OnItemCollectClicker {
        void onProductItemCollectClicker(ACTStoreListBean.LstACTStoreBean item);
    }
}
