/*
 * Holds card, title, subtitle and image views for the video panel of HomeCardAdapter, which fills
 * these fields right after inflating the layout.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// --- HomeCardAdapter ViewHolder：對應 layout_card_standard.xml ---

public final class ThumbItemHolder extends RecyclerView.ViewHolder {

    public LinearLayout card;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;

    public ThumbItemHolder(View itemView) {
        super(itemView);
    }
}
