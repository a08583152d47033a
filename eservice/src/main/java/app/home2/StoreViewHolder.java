/*
 * Caches a store row's container, name, introduction and cover views, which
 * HomeAdapter.onCreateViewHolder looks up once so binding needs no further lookups.
 */
package app.home2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class StoreViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout = null;
    public TextView nameText = null;
    public TextView introText = null;
    public ImageView coverImage = null;

    public StoreViewHolder(View view) {
        super(view);
    }
}
