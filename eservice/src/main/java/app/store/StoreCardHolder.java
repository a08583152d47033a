/*
 * Row holder for one store card, exposing the card, name, address, distance and image views as
 * public fields; the constructor assigns none of them, so each stays null until set.
 */
package app.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class StoreCardHolder extends RecyclerView.ViewHolder {
    public TextView addressText;
    public CardView card;
    public TextView distanceText;
    public ImageView image;

    public StoreCardHolder(View itemView) {
        super(itemView);
    }
    public TextView nameText;
}
