/*
 * Holds a label, icon and container for one RecyclerView row; the constructor sets none of them,
 * so whoever creates it must assign them.
 */
package app.home.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public ImageView icon;
    public ConstraintLayout container;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
