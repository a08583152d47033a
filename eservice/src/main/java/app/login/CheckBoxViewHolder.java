/*
 * A RecyclerView row holder with a public checkBox field; the constructor only passes the row view
 * to the superclass and leaves checkBox unset.
 */
package app.login;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckBoxViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;

    public CheckBoxViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
