package app.vote;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the member's vote list: the date line, the type line and the row that opens the vote.
 */
public final class VoteItemHolder extends RecyclerView.ViewHolder {
    public View itemContainer;
    public TextView itemNameView;
    public TextView itemResultView;

    public VoteItemHolder(View view) {
        super(view);
    }
}
