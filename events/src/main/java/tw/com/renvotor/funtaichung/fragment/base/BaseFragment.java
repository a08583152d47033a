/*
 * Abstract base fragment that runs a fixed setup sequence for its subclasses. onAttach stores the
 * host activity. onCreateView inflates getLayoutId(), binds views with ButterKnife, sets isPrepard
 * and calls lazyLoad. onActivityCreated builds two progress dialogs and then calls initData,
 * initView and setViewListener in that order. When the visibility hint turns on, lazyLoad runs
 * again. On pause, loadDialog is dismissed and OkGo requests tagged with the activity are
 * cancelled. onDestroyView releases the view bindings. Helpers start activities with a fade
 * transition, show toasts, style TextView text and read saved values from SharedPreferencesUtils.
 */
package tw.com.renvotor.funtaichung.fragment.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;

/**
 * @Description: fragment基类
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Null until onAttach runs. Every helper here that uses the activity depends on it.
     */
    protected FragmentActivity mActivity;
    /**
     * 标志位，标志该页面是否已可见
     */
    protected boolean isVisible;
    /**
     * 是否已初始化布局
     */
    protected boolean isPrepard;
    protected Unbinder unbinder;

    protected ProgressDialog loadDialog;

    protected ProgressDialog ReceiptloadDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        isPrepard = true;
        // This runs before onActivityCreated, so loadDialog is still null here. A lazyLoad that
        // shows that dialog would fail on this first call.
        lazyLoad();//初始化数据
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each fragment instance gets its own dialogs. These dialogs are only created once the
        // activity exists.
        loadDialog = UiUtils.progress(mActivity);
        ReceiptloadDialog = UiUtils.progress(mActivity);
        // Views are already bound at this point, so all three hooks can use the @BindView fields.
        initData();
        initView();
        setViewListener();
    }

    protected abstract int getLayoutId();

    protected void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    protected void unBindView() {
        // This sets unbinder to null, which isUnBindView reports. A second call would hit the null
        // unbinder.
        unbinder.unbind();
        unbinder = null;
    }

    protected boolean isUnBindView() {
        return unbinder == null;
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void setViewListener();

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();


    /**
     * 开启Activity
     */
    protected void openActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mActivity.startActivity(intent);
        // fade applies to the incoming screen and hold to the current one. The call must follow
        // startActivity to take effect.
        mActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    protected void openActivityForResult(Class clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The request goes through the activity, so the result is delivered to the activity's
        // onActivityResult, not to this fragment's.
        mActivity.startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public void showToast(int resId) {
        showToast(mActivity.getString(resId));
    }

    public void showToast(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set this hint before onCreateView has run. In that case lazyLoad runs with
        // no views bound, and overrides should check isPrepard first.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancelTag stops every OkGo request whose tag is this activity. A callback that would
        // update views after the pause is dropped this way.
        loadDialog.dismiss();
        OkGo.getInstance().cancelTag(mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBindView();
    }

    /**
     * 設置TextView某些文字變成紅色
     *
     * @param textView
     */
    protected void setTextViewRedColor(TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        //設置第一個字變成紅色
        //其中spannableString的起始位置0,結束位置1
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.pink)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 設置TextView底下有底線
     *
     * @param textView
     */
    protected void setTextViewBottomLine(TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        //給spannableString設置下劃線
        spannableString.setSpan(new UnderlineSpan(), 0, textView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 取得裝置Token
     */
    protected String getTokenId() {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        // Returns whatever is stored under the key FCM.
        return spUtils.getString("FCM");
    }

    /**
     * 取得目前Activity ID
     */
    protected String getActivityID() {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        AllActivityListBean activityData = spUtils.getActivityData();
        // Returns null when no activity data has been saved, so callers must handle null.
        if (activityData != null) {
            return activityData.getActivityID();
        }
        return null;
    }
}
