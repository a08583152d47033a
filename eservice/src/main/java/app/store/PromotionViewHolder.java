/*
 * Row holder for one promotion, whose text view the adapter assigns after construction.
 */
package app.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PromotionViewHolder extends RecyclerView.ViewHolder {
    public TextView promotionText;

    public PromotionViewHolder(View view) {
        super(view);
    }
}
