package app.vote;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of one voted store: store name, address and phone.
 */
public final class VoteTextHolder extends RecyclerView.ViewHolder {
    public TextView voteTitleView;
    public TextView voteDateView;
    public TextView voteResultView;

    public VoteTextHolder(View view) {
        super(view);
    }
}
