/*
 * Holds the number, title, group label and nested option list of one question row, all filled in
 * by QuestionAdapter when the holder is created.
 */
package app.poll;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class QuestionViewHolder extends RecyclerView.ViewHolder {

    public TextView numberText;
    public TextView questionText;
    public RecyclerView optionsList;
    public TextView groupLabel;

    public QuestionViewHolder(View itemView) {
        super(itemView);
    }
}
