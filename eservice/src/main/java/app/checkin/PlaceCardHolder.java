/*
 * Holds a card, an image and two text views for one list row; the constructor only passes the view
 * up, so these fields stay null until a caller assigns them.
 */
package app.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class PlaceCardHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView imageView;
    public TextView titleText, subtitleText;

    public PlaceCardHolder(View itemView) {
        super(itemView);
    }
}
