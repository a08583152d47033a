/*
 * Wraps one coupon list row view with public slots for its thumbnail, title, address, date and
 * card, all left null by the constructor for other code to fill.
 */
package store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class StoreCouponViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailView;
    public TextView titleView;
    public TextView addressView;
    public TextView dateView;
    public CardView cardView;

    public StoreCouponViewHolder(View itemView) {
        super(itemView);
    }
}
