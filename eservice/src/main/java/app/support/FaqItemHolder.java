/*
 * Holds the views of an FAQ row, including an answer block and an arrow image; the constructor
 * only stores itemView, so the creator must fill each field.
 */
package app.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FaqItemHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;

    public TextView titleView;
    public TextView contentView;
    public TextView answerView;
    public LinearLayout answerLayout;//答案區塊
    public ImageView arrowImage;//箭頭
    public TextView dateView;

    public FaqItemHolder(View itemView) {
        super(itemView);
    }
}
