package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.W_2;

/**
 * Same fields as the standard card holders; they stay null until assigned.
 */
public final class CardItemHolder extends W_2 {

    public LinearLayout card;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;

    public CardItemHolder(View itemView) {
        super(itemView);
    }
}
