/*
 * Row holder for one product, exposing its name label and image as public fields that the adapter
 * fills after construction.
 */
package app.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView imageView;

    public ProductViewHolder(View view) {
        super(view);
    }
}
