package app.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.W_2;

/**
 * The field starts null and is filled by StoreListAdapter after construction.
 */
public final class PromotionViewHolder2 extends W_2 {
    public TextView promotionText;

    public PromotionViewHolder2(View itemView) {
        super(itemView);
    }
}
