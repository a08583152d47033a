/*
 * Holds the text, icon and expandable-section views of one list row. The constructor assigns none
 * of them, so every field stays null until it is set from outside.
 */
package app.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InfoViewHolder extends RecyclerView.ViewHolder {
    public TextView timeText, nameText;
    public ImageView iconView;
    public LinearLayout itemLayout, expandLayout;
    public TextView detailText, expandText;

    public InfoViewHolder(View itemView) {
        super(itemView);
    }
}
