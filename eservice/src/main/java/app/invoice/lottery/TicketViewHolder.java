/*
 * Keeps one ticket row's views for a RecyclerView; the constructor only passes the item view up,
 * leaving all four view fields null until assigned.
 */
package app.invoice.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TicketViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rootLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;

    public TicketViewHolder(View itemView) {
        super(itemView);
    }
}
