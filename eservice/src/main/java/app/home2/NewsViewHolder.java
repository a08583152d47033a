/*
 * Caches a news row's container, title and time views; HomeAdapter.onCreateViewHolder fills these
 * fields right after inflating the row.
 */
package app.home2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout = null;
    public TextView titleText = null;
    public TextView timeText = null;

    public NewsViewHolder(View view) {
        super(view);
    }
}
