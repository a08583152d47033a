/*
 * Wraps one RecyclerView row view and exposes a public CheckBox field that the constructor leaves
 * unset.
 */
package app.lottery;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckBoxHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;

    public CheckBoxHolder(View itemView) {
        super(itemView);
    }
}
