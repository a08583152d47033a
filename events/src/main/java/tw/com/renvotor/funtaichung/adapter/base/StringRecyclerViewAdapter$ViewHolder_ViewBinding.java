/*
 * Binds the tvContent TextView of a StringRecyclerViewAdapter.ViewHolder from its item view, and
 * unbind clears that field again.
 */
package tw.com.renvotor.funtaichung.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class StringRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StringRecyclerViewAdapter.ViewHolder target;

    public StringRecyclerViewAdapter$ViewHolder_ViewBinding(StringRecyclerViewAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if the layout has no tvContent view or if that view is not a TextView.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StringRecyclerViewAdapter.ViewHolder target = this.target;
        // A second unbind call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
