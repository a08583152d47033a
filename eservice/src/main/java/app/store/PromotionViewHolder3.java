/*
 * Holds the text view of one promotion row, which the adapter assigns after inflating the row.
 */
package app.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PromotionViewHolder3 extends RecyclerView.ViewHolder {
    public TextView promotionText;

    public PromotionViewHolder3(View view) {
        super(view);
    }
}
