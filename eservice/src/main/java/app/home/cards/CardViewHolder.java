/*
 * Caches the thumbnail, title, remove icon and container of one card;
 * CardAdapter.onCreateViewHolder fills them after construction and onBindViewHolder reads them.
 */
package app.home.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView titleView;
    public ImageView removeIcon;
    public RelativeLayout container;

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
