/*
 * Feeds a RecyclerView with either product rows or promotion rows of its owning fragment, chosen
 * once by the type given at construction rather than per item. Type 0 inflates product rows, reads
 * owner.productItems and binds a name and an optional decoded image; any other type inflates
 * promotion rows and binds text from owner.promotionItems. The owner's lists are read live on
 * every count and bind, so the owner must notify the adapter after changing them.
 */
package app.store;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.data.JsonModelBase;
import app.data.BannerJsonModel;
import app.data.LinkJsonModel;
import app.image.ImageLoader;

import java.util.ArrayList;

public final class StoreItemAdapter extends RecyclerView.Adapter {
    public final StoreInfoFragment owner;
    /**
     * 0 selects product rows; every other value selects promotion rows.
     */
    public final int viewType;
    public final LayoutInflater inflater;

    public StoreItemAdapter(StoreInfoFragment fragment, Context context, int type) {
        this.viewType = type;
        this.owner = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Switches on the field, not the viewType argument, so all rows of one adapter share one
        // holder class.
        switch (this.viewType) {
            case 0: {
                View view = this.inflater.inflate(R.layout.store_product_item, viewGroup, false);
                ProductViewHolder holder = new ProductViewHolder(view);
                holder.nameText = null;
                holder.imageView = null;
                RelativeLayout productImage = view.findViewById(R.id.productContainer);
                holder.nameText = view.findViewById(R.id.nameText);
                holder.imageView = view.findViewById(R.id.imageView);
                return holder;
            }
        }
        View view = this.inflater.inflate(R.layout.store_promotion_item, viewGroup, false);
        PromotionViewHolder holder = new PromotionViewHolder(view);
        holder.promotionText = null;
        holder.promotionText = view.findViewById(R.id.promotionText);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                ProductViewHolder holder1 = (ProductViewHolder) holder;
                // Elements must be BannerJsonModel; any other element type throws
                // ClassCastException here.
                JsonModelBase product = (BannerJsonModel) this.owner.productItems.get(position);
                holder1.nameText.setText(product.getString("productName"));
                // An empty image value skips decoding and leaves the image view showing whatever
                // it already held.
                if (!product.getString("productImage").isEmpty()) {
                    Bitmap bitmap = ImageLoader.decodeBitmap(product.getString("productImage"));
                    ImageView imageView = holder1.imageView;
                    imageView.setImageBitmap(bitmap);
                    // FIT_XY stretches the bitmap to fill the view in both directions without
                    // keeping its aspect ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                break;
            }
            default: {
                PromotionViewHolder holder1 = (PromotionViewHolder) holder;
                JsonModelBase promotion = (LinkJsonModel) this.owner.promotionItems.get(position);
                holder1.promotionText.setText(promotion.getString("promotionContent"));
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0: {
                ArrayList listData = this.owner.productItems;
                // A null list counts as zero rows.
                return listData == null ? 0 : listData.size();
            }
            default:
                return this.owner.promotionItems == null ? 0 : this.owner.promotionItems.size();
        }
    }
}
