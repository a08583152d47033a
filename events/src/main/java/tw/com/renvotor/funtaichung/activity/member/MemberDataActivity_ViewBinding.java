/*
 * Connects the views of a MemberDataActivity layout to the activity's fields, routes clicks on six
 * of those views to its single onClick(View) handler, and undoes all of it in unbind. The
 * one-argument constructor searches the window's decor view, so it must run after the activity's
 * content view is set; the two-argument constructor accepts any root view. Each clickable view is
 * also kept in a private field so that unbind can detach its listener. unbind clears the target
 * first, so a second call fails instead of repeating the work.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

/**
 * 會員資料
 */
public class MemberDataActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which marks the binding as
     * released.
     */
    private MemberDataActivity target;
    /**
     * These hold only the views that carry click listeners, so unbind can remove those listeners.
     * The other bound views need no such reference.
     */
    private View btnEditView;
    private View tvAddressView;
    private View tvGenderView;
    private View tvBirthdayView;
    private View tvOccupationView;
    private View edtIndustryView;

    /**
     * Uses the window's decor view as the search root, so every id below must exist in the content
     * view already set on the activity.
     */
    public MemberDataActivity_ViewBinding(MemberDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberDataActivity_ViewBinding(MemberDataActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and names
        // the field in the message. Binding therefore stops at the first missing view and leaves
        // the later fields unset.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each clickable view is fetched once as a plain View, so one reference serves the typed
        // field, the stored listener handle and the listener registration.
        View view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
        target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", TextView.class);
        btnEditView = view;
        // Every listener forwards to the same onClick(View) and passes the tapped view, so the
        // activity tells the sources apart by id. The debouncing base class filters clicks that
        // arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", AppCompatEditText.class);
        // The view variable is reused for each clickable view. Its previous value is already saved
        // in that view's own field.
        view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onClick'");
        target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", AppCompatTextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", AppCompatEditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.tvGender, "field 'tvGender' and method 'onClick'");
        target.tvGender = Utils.castView(view, R.id.tvGender, "field 'tvGender'", AppCompatTextView.class);
        tvGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onClick'");
        target.tvBirthday = Utils.castView(view, R.id.tvBirthday, "field 'tvBirthday'", AppCompatTextView.class);
        tvBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOccupation, "field 'tvOccupation' and method 'onClick'");
        target.tvOccupation = Utils.castView(view, R.id.tvOccupation, "field 'tvOccupation'", AppCompatTextView.class);
        tvOccupationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AppCompatEditText.class);
        target.edtPassword2 = Utils.findRequiredViewAsType(source, R.id.edtPassword2, "field 'edtPassword2'", AppCompatEditText.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", AppCompatTextView.class);
        target.tvPassword2 = Utils.findRequiredViewAsType(source, R.id.tvPassword2, "field 'tvPassword2'", AppCompatTextView.class);
        target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", AppCompatTextView.class);
        target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", AppCompatTextView.class);
        target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", AppCompatTextView.class);
        target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tvText4, "field 'tvText4'", AppCompatTextView.class);
        target.tvText5 = Utils.findRequiredViewAsType(source, R.id.tvText5, "field 'tvText5'", AppCompatTextView.class);
        target.tvText6 = Utils.findRequiredViewAsType(source, R.id.tvText6, "field 'tvText6'", AppCompatTextView.class);
        target.tvText9 = Utils.findRequiredViewAsType(source, R.id.tvText9, "field 'tvText9'", AppCompatTextView.class);
        target.edtContactName = Utils.findRequiredViewAsType(source, R.id.edtContactName, "field 'edtContactName'", AppCompatEditText.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", AppCompatTextView.class);
        target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tvIndustry, "field 'tvIndustry'", AppCompatTextView.class);
        // Despite its edt prefix, edtIndustry is cast to AppCompatTextView. Unlike the other edt
        // fields, it also receives clicks.
        view = Utils.findRequiredView(source, R.id.edtIndustry, "field 'edtIndustry' and method 'onClick'");
        target.edtIndustry = Utils.castView(view, R.id.edtIndustry, "field 'edtIndustry'", AppCompatTextView.class);
        edtIndustryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAccount2 = Utils.findRequiredViewAsType(source, R.id.tvAccount2, "field 'tvAccount2'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberDataActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as released from this point on.
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree. Any later use
        // of these fields in the activity meets null.
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.btnEdit = null;
        target.edtName = null;
        target.tvAddress = null;
        target.edtPhone = null;
        target.edtEmail = null;
        target.tvGender = null;
        target.tvBirthday = null;
        target.tvOccupation = null;
        target.edtPassword = null;
        target.edtPassword2 = null;
        target.tvPassword = null;
        target.tvPassword2 = null;
        target.tvText1 = null;
        target.tvText2 = null;
        target.tvText3 = null;
        target.tvText4 = null;
        target.tvText5 = null;
        target.tvText6 = null;
        target.tvText9 = null;
        target.edtContactName = null;
        target.tvContactName = null;
        target.tvIndustry = null;
        target.edtIndustry = null;
        target.tvAccount2 = null;
        target.tvAccount = null;

        // Removing each listener breaks the path from the view back to the activity, because every
        // anonymous listener captured the target.
        btnEditView.setOnClickListener(null);
        btnEditView = null;
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        tvGenderView.setOnClickListener(null);
        tvGenderView = null;
        tvBirthdayView.setOnClickListener(null);
        tvBirthdayView = null;
        tvOccupationView.setOnClickListener(null);
        tvOccupationView = null;
        edtIndustryView.setOnClickListener(null);
        edtIndustryView = null;
    }
}
