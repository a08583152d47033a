/*
 * Lists either the promotions or the products of the owning StoreDetailFragment, fixed by the view
 * type given at construction. It holds no data of its own: the count and each bound row come
 * straight from the owner's promotions or products list. The owner must therefore replace the list
 * first and then call notifyDataSetChanged. Promotion rows show their content text; product rows
 * show a name and, when one is present, an image.
 */
package app.store;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.BannerJsonModel;
import app.data.JsonModelBase;
import app.data.LinkJsonModel;
import app.image.ImageLoader;

import com.dorbeza.tcpassapp.tw.R;

/**
 * This class lists the promotions or the products of a store
 */

public final class StoreListAdapter extends RecyclerView.Adapter {

    /**
     * 0 means products and any other value means promotions; the same field also decides which
     * holder onCreateViewHolder builds.
     */
    public final int viewType;
    public final StoreDetailFragment owner;
    public final LayoutInflater inflater;

    /**
     * This class used to fill the list.
     *
     * @param fragment the store detail fragment holding the lists
     * @param viewType 0 for the products, any other value for the promotions
     */
    public StoreListAdapter(StoreDetailFragment fragment, Context context, int viewType) {
        this.viewType = viewType;
        owner = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first response arrives, counts as empty.
        if (viewType != 0) {
            return owner.promotions == null ? 0 : owner.promotions.size();
        }

        return owner.products == null ? 0 : owner.products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast matches the holder that onCreateViewHolder builds for the same viewType field.
        if (viewType != 0) {
            final PromotionViewHolder2 holder = (PromotionViewHolder2) viewHolder;
            final JsonModelBase d = (LinkJsonModel) owner.promotions.get(position);
            holder.promotionText.setText(d.getString("promotionContent"));
        } else {
            final ProductViewHolder2 holder = (ProductViewHolder2) viewHolder;
            final JsonModelBase d = (BannerJsonModel) owner.products.get(position);
            holder.productName.setText(d.getString("productName"));

            // The image is loaded only when productImage is non-empty.
            if (!d.getString("productImage").isEmpty()) {
                final Uri imageUri = Uri.parse(d.getString("productImage"));
                ImageView itemImage = holder.productImage;
                ImageLoader.load(imageUri, itemImage);
                itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The field decides here, not the parameter, so each adapter builds only one kind of
        // holder.
        if (this.viewType != 0) {
            final View view = inflater.inflate(R.layout.store_info_item, viewGroup, false);

            PromotionViewHolder2 holder = new PromotionViewHolder2(view);

            holder.promotionText = null;
            holder.promotionText = view.findViewById(R.id.promotionTitle);

            return holder;
        } else {
            final View view = inflater.inflate(R.layout.store_product_item, viewGroup, false);

            ProductViewHolder2 holder = new ProductViewHolder2(view);

            holder.productName = null;
            holder.productImage = null;

            RelativeLayout productContainer = (RelativeLayout) view.findViewById(R.id.productContainer);
            holder.productName = view.findViewById(R.id.productName);
            holder.productImage = view.findViewById(R.id.productImage);
            return holder;
        }
    }

}
