/*
 * Lists featured products with an image and a name. A tapped row's bean goes to the OnItemClicker
 * registered through setOnProductItemItemClicker.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTProductFeatureList;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

public class ProductFeatureRVAdapter extends BaseRvAdapter<ACTProductFeatureList.LstFeatureProductBean> {

    private Activity activity;
    private OnItemClicker onItemClicker;

    public ProductFeatureRVAdapter(Activity activity) {
        this.activity = activity;
    }


    @Override
    protected void initView(ViewHolder holder, ACTProductFeatureList.LstFeatureProductBean data, int position) {
        GlideUtils.loadImage(activity,data.getImagePathUrl(),R.mipmap.ic_error,holder.getView(R.id.ivBG));
        ((TextView) holder.getView(R.id.tvProductName)).setText(data.getFeatureProductName());
        // The listener field is read when the tap happens, so it has to be registered before the
        // first tap, not necessarily before binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicker.onProductItemClicker(data);
            }
        });
    }

    public void setOnProductItemItemClicker(OnItemClicker onItemClicker){
        this.onItemClicker = onItemClicker;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_feature_list;
    }

    /**
     * Receives the tapped row's whole bean rather than its position.
     */
    public interface OnItemClicker{
        void onProductItemClicker(ACTProductFeatureList.LstFeatureProductBean item);
    }
}
