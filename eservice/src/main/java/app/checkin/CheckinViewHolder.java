/*
 * Holds one check-in list row's view; the constructor only hands the view to
 * RecyclerView.ViewHolder, leaving each view field null.
 */
package app.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckinViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout containerLayout;
    public TextView statusView;
    public TextView valueView;

    public CheckinViewHolder(View view) {
        super(view);
    }
}
