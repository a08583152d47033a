/*
 * An abstract base for dialog fragments. onCreateView() drops the title bar, sets the gravity,
 * inflates getLayoutId(), clears the default background and binds views with ButterKnife.
 * onStart() sets the width, and onActivityCreated() stores the activity and a progress dialog
 * before calling setViewListener() and then initView(). Subclasses can therefore use bound views
 * and mActivity in both hooks. onDestroy() releases the bindings.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    protected FragmentActivity mActivity;

    protected ProgressDialog loadDialog;

    protected abstract int getLayoutId();

    protected abstract void setViewListener();

    protected abstract void initView();

    protected Unbinder unbinder;

    /**
     * Read in onCreateView() and onStart(), so it must be set before the fragment is shown.
     */
    protected Boolean isWindowMatch = false;

    /**
     * Read only in onCreateView(), so setGravity() has an effect only if it is called before the
     * view is created.
     */
    protected int gravityType = Gravity.CENTER;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting a window feature must come before content is set, which happens after
        // onCreateView() returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去除標題列
        AppUtils.setDialogWindowGracity(getDialog(), gravityType);//固定視窗位置(natvie)
        View view = inflater.inflate(getLayoutId(), container, false);
        AppUtils.setDialogBackgroundDrawable(getDialog());//去除頂部原本的背景框
        // Keeps the Unbinder that onDestroy() later uses.
        bindView(view);

        // When true, the window is made to match its parent, and onStart() leaves the size alone.
        if (isWindowMatch)
            AppUtils.setDialogWindowMatch(getDialog());

        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A null bundle starts the activity with no extras. The transition is set right after the
     * start.
     */
    protected void openActivity(Class pClass, Bundle pBundle) {
        Intent intent = new Intent(mActivity, pClass);

        if (pBundle != null)
            intent.putExtras(pBundle);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public void setIsWindowMatch(Boolean isWindowMatch) {
        this.isWindowMatch = isWindowMatch;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!isWindowMatch && getDialog() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // For example, a 1080 px wide screen gives a dialog 864 px wide, with a height that
            // wraps the content.
            int width = (int) (metrics.widthPixels * 0.8);//百分比設置寬度
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set before the two hooks, because subclasses use mActivity inside them.
        mActivity = this.getActivity();
        loadDialog = UiUtils.progress(mActivity);
        setViewListener();
        initView();
    }

    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    public void unBindView() {
        unbinder.unbind();
    }

    public void setGravity(int gravity){
        gravityType=gravity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields that bindView() set.
        unBindView();
    }

    /**
     * commitAllowingStateLoss() lets the dialog be added even after the host activity has saved
     * its state, without throwing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 取 token
     *
     * @return token string
     */
    protected String getTokenId() {
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        // Reads the value stored under the "FCM" key in the app's shared preferences.
        return prefs.getString("FCM");
    }

    /**
     * 設定點及監聽器
     *
     * @param view view
     */
    protected void setOnClickListeners(View... view) {

        // Each view is sent to this fragment's onClick(), which does nothing here, so subclasses
        // must override it to act.
        for (View v : view) {
            v.setOnClickListener(this);
        }
    }

}
