/*
 * Holds a label, icon and container for one RecyclerView row; the constructor sets none of them,
 * so whoever creates it must assign them.
 */
package app.home.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListViewHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public ImageView icon;
    public RelativeLayout container;

    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
