package app.login;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds three text views for a row's title, value and subtitle. Each stays null until it is
 * assigned after construction.
 */
public final class TripleTextHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView valueView;
    public TextView subtitleView;

    public TripleTextHolder(View itemView) {
        super(itemView);
    }
}
