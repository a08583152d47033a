/*
 * View holder for a promotion row, keeping the single text view that the list adapter fills.
 */
package app.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PromotionViewHolder2 extends RecyclerView.ViewHolder {
    public TextView promotionText;

    public PromotionViewHolder2(View itemView) {
        super(itemView);
    }
}
