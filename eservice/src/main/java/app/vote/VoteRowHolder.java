package app.vote;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the roast vote list: one date label inside the row that opens the vote.
 */
public final class VoteRowHolder extends RecyclerView.ViewHolder {
    public View rowContainer;
    public TextView rowLabelView;

    public VoteRowHolder(View view) {
        super(view);
    }
}
