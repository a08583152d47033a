package app.lottery;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.W_2;

/**
 * Row holder exposing a CheckBox. This constructor leaves the field unset.
 */
public final class CheckBoxHolder extends W_2 {
    public CheckBox checkBox;

    public CheckBoxHolder(View itemView) {
        super(itemView);
    }
}
