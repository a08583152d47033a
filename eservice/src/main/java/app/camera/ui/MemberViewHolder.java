/*
 * Holds the four text views of one member list row; the constructor only passes the row view to
 * the superclass and leaves all four fields null.
 */
package app.camera.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MemberViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView codeView;
    public TextView dateView;
    public TextView statusView;

    public MemberViewHolder(View view) {
        super(view);
    }
}
