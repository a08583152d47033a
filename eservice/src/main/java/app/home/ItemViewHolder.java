/*
 * Holds a list item's image, title, subtitle and card views; the constructor assigns none of them,
 * so each stays null until set.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView subtitleView;
    public TextView titleView;

    public LinearLayout card;

    public ItemViewHolder(View view) {
        super(view);
    }
}
