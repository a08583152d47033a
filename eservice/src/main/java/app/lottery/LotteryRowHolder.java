package app.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one won-lottery row. MultiTypeAdapter sets the fields after inflating the row.
 */
public final class LotteryRowHolder extends RecyclerView.ViewHolder {
    public View rowLayout;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView dateText;
    public TextView awardText;
    public TextView lotteryNoText;
    public TextView pendingText;
    public TextView transferText;
    public TextView titleText;

    public LotteryRowHolder(View view) {
        super(view);
    }
}
