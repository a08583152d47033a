/*
 * Binds the search dialog's views into its fields and wires btnSearch and ivClose to the
 * fragment's onClick through debouncing listeners. The two clickable views are also kept in this
 * object, so unbind can detach their listeners after clearing the fragment's references; a second
 * unbind throws.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ConditionSearchDialogFragment_ViewBinding implements Unbinder {
    private ConditionSearchDialogFragment target;

    /**
     * Kept apart from the fragment fields because unbind nulls those first but still needs these
     * views to detach their listeners.
     */
    private View btnSearchView;
    private View ivCloseView;

    @UiThread
    public ConditionSearchDialogFragment_ViewBinding(final ConditionSearchDialogFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.rvStorList = Utils.findRequiredViewAsType(source, R.id.rvStorList, "field 'rvStorList'", RecyclerView.class);
        target.tvItem1 = Utils.findRequiredViewAsType(source, R.id.tvItem1, "field 'tvItem1'", TextView.class);
        target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.tvItem2, "field 'tvItem2'", TextView.class);
        View view;
        // Lookup and cast are done as separate steps so the same view can receive both the field
        // assignment and the click listener.
        view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", Button.class);
        btnSearchView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and re-enabled on the next frame, so a rapid double tap on Search opens the result
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.rvListTown = Utils.findRequiredViewAsType(source, R.id.rvListTown, "field 'rvListTown'", RecyclerView.class);
        target.tvItem3 = Utils.findRequiredViewAsType(source, R.id.tvItem3, "field 'tvItem3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txtFavorite = Utils.findRequiredViewAsType(source, R.id.txtFavorite, "field 'txtFavorite'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConditionSearchDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.rvStorList = null;
        target.tvItem1 = null;
        target.tvItem2 = null;
        target.btnSearch = null;
        target.edtSearch = null;
        target.rvListTown = null;
        target.tvItem3 = null;
        target.ivClose = null;
        target.txtFavorite = null;

        // Listener removal comes last and uses the saved views, since the fragment's fields are
        // already null at this point.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
