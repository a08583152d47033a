/*
 * Holds the container, the date view and the title view of an announcement row, filled once when
 * the row's view is created.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PublishHolder extends RecyclerView.ViewHolder {
    public LinearLayout root;
    public TextView dateText;
    public TextView titleText;

    public PublishHolder(View view) {
        super(view);
    }
}
