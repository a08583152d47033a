package app.login;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.W_2;

/**
 * Row holder whose checkBox field is not set by this constructor.
 */
public final class CheckBoxViewHolder extends W_2 {
    public CheckBox checkBox;

    public CheckBoxViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
