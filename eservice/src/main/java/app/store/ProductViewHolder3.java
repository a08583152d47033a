/*
 * Holds the name and image views of one product row; both fields start unset, and the adapter
 * assigns them after it inflates the row layout.
 */
package app.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder3 extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView imageView;

    public ProductViewHolder3(View view) {
        super(view);
    }
}
