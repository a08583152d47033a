package app.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a row's title and subtitle text views and an image view named valueView. All three stay
 * null until the code that builds the row assigns them.
 */
public final class TextRowHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView valueView;
    public TextView subtitleView;

    public TextRowHolder(View itemView) {
        super(itemView);
    }
}
