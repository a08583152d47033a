/*
 * Holds the text and progress bar of one answer-option row; OptionAdapter fills both fields right
 * after creating it.
 */
package app.poll;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.common.TextProgressBar;

public final class OptionViewHolder extends RecyclerView.ViewHolder {

    public TextView optionText;
    public TextProgressBar progressBar;

    public OptionViewHolder(View itemView) {
        super(itemView);
    }
}
