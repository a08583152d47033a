/*
 * Holds references to a card layout, a title, a subtitle and an image view; the constructor leaves
 * all four null, so whoever creates it must assign them.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardItemHolder extends RecyclerView.ViewHolder {

    public LinearLayout card;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;

    public CardItemHolder(View itemView) {
        super(itemView);
    }
}
