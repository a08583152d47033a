/*
 * Row holder for one block with an icon, a container and two text views. The constructor leaves
 * all four null until they are assigned elsewhere.
 */
package app.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BlockViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public LinearLayout container;
    public TextView titleView;
    public TextView subtitleView;

    public BlockViewHolder(View itemView) {
        super(itemView);
    }
}
