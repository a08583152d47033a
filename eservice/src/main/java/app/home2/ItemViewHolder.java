/*
 * Holds a list row's container, three text views and an image; the fields stay null until the code
 * that creates the holder assigns them.
 */
package app.home2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout = null;
    public TextView titleText = null;
    public TextView subtitleText = null;
    public TextView dateText = null;
    public ImageView image = null;

    public ItemViewHolder(View view) {
        super(view);
    }
}
