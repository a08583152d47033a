/*
 * Holds a row's title text and an inner RecyclerView. Both fields stay null until the code that
 * builds the holder assigns them.
 */
package app.login;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NestedListHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public RecyclerView nestedRecyclerView;

    public NestedListHolder(View itemView) {
        super(itemView);
    }
}
