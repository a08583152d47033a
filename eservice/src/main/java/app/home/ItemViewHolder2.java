/*
 * Plain view holder for a list row with a layout, an icon and three text views; the constructor
 * only binds the item view, so callers assign the fields.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public LinearLayout layout;
    public ImageView iconView;
    public TextView dateView;
    public TextView titleView;
    public TextView subView;

    public ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
