package app.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.W_2;

/**
 * Both view references stay null until StoreItemAdapter assigns them after inflation.
 */
public final class ProductViewHolder extends W_2 {
    public TextView nameText;
    public ImageView imageView;

    public ProductViewHolder(View view) {
        super(view);
    }
}
