package app.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.W_2;

/**
 * promotionText stays null until StoreItemAdapter looks it up after inflating.
 */
public final class PromotionViewHolder extends W_2 {
    public TextView promotionText;

    public PromotionViewHolder(View view) {
        super(view);
    }
}
