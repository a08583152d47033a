/*
 * Shows either the products or the promotions of a StoreInfoFragment2 in a RecyclerView, chosen
 * once by the viewType given to the constructor. On every count and every bind it reads the
 * owner's products or promotions field directly and keeps no list of its own, so the owner must
 * refill those fields and call notifyDataSetChanged itself. The item count stays zero while the
 * chosen list is still null. onCreateViewHolder ignores its type argument and picks the layout
 * from viewType alone, and onBindViewHolder casts holders and items to match that choice.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.BannerJsonModel;
import app.data.JsonModelBase;
import app.data.LinkJsonModel;
import app.image.ImageLoader;

import java.util.ArrayList;

// viewType 0 lists the store's products, any other value lists its promotions
public final class ShopInfoAdapter extends RecyclerView.Adapter {
    public final int viewType;
    public final StoreInfoFragment2 owner;
    public final LayoutInflater inflater;

    /**
     * Both switch branches assign the same fields, so every viewType value gets the same setup
     * here.
     */
    public ShopInfoAdapter(StoreInfoFragment2 owner, Context context, int viewType) {
        super();
        this.viewType = viewType;
        switch (this.viewType) {
            case 1:
                this.owner = owner;
                this.inflater = LayoutInflater.from(context);
                break;
            default:
                this.owner = owner;
                this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public final int getItemCount() {
        int count;
        boolean isNull;
        // Reports 0 while the chosen owner list is null, for example before the store info
        // response has arrived, and otherwise reports that list's size.
        switch (this.viewType) {
            case 0:
                ArrayList productList = this.owner.products;
                isNull = productList == null;
                break;
            default:
                ArrayList promotionList = this.owner.promotions;
                isNull = promotionList == null;
                break;
        }

        if (isNull) {
            count = 0;
        } else {
            switch (this.viewType) {
                case 0:
                    count = this.owner.products.size();
                    break;
                default:
                    count = this.owner.promotions.size();
                    break;
            }

        }

        return count;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextView textView;
        switch (this.viewType) {
            case 0:
                ProductViewHolder3 productHolder = (ProductViewHolder3) viewHolder;
                JsonModelBase product = (BannerJsonModel) this.owner.products.get(position);
                textView = productHolder.nameText;
                textView.setText(product.getString("productName"));
                Bitmap bitmap;
                ImageView imageView;
                // An empty productImage skips loading and clears any image a recycled row
                // still shows.
                if (product.getString("productImage").isEmpty()) {
                    productHolder.imageView.setImageDrawable(null);
                    break;
                }

                // FIT_XY stretches the bitmap to the view bounds without keeping its aspect ratio.
                bitmap = ImageLoader.loadBitmap(product.getString("productImage"));
                imageView = productHolder.imageView;
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            default:
                PromotionViewHolder3 promotionHolder = (PromotionViewHolder3) viewHolder;
                JsonModelBase promotion = (LinkJsonModel) this.owner.promotions.get(position);
                textView = promotionHolder.promotionText;
                textView.setText(promotion.getString("promotionContent"));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (this.viewType) {
            case 0: {
                View view = this.inflater.inflate(R.layout.store_shop_new_product_layout2, parent, false);
                ProductViewHolder3 productHolder = new ProductViewHolder3(view);
                productHolder.nameText = null;
                productHolder.imageView = null;
                RelativeLayout shopLayout = (RelativeLayout) view.findViewById(R.id.store_shop_layout);
                // These IDs must exist in store_shop_new_product_layout2; if one is missing, the
                // field stays null and binding fails on it.
                productHolder.nameText = (TextView) view.findViewById(R.id.twoline_name2);
                productHolder.imageView = (ImageView) view.findViewById(R.id.image);
                return productHolder;
            }
            default: {
                View view = this.inflater.inflate(R.layout.store_shop_promotion_layout2, parent, false);
                PromotionViewHolder3 promotionHolder = new PromotionViewHolder3(view);
                promotionHolder.promotionText = null;
                // The promotion layout must contain this ID, or promotionText stays null and
                // setText fails during binding.
                promotionHolder.promotionText = (TextView) view.findViewById(R.id.promotion);
                return promotionHolder;
            }
        }
    }
}
