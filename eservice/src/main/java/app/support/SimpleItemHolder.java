/*
 * Holds a row's container and title views; the constructor leaves both null, so the creator must
 * assign them.
 */
package app.support;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleItemHolder extends RecyclerView.ViewHolder {

    public RelativeLayout container;
    public TextView titleView;

    public SimpleItemHolder(View itemView) {
        super(itemView);
    }
}
