/*
 * View holder for a product row, keeping the name text and image views that the list adapter
 * fills.
 */
package app.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder2 extends RecyclerView.ViewHolder {
    public TextView productName;
    public ImageView productImage;

    public ProductViewHolder2(View itemView) {
        super(itemView);
    }
}
