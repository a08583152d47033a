/*
 * Provides the shared lifecycle for the app's screens. onCreate inflates the subclass layout, sets
 * the status bar, creates a progress dialog and binds views with ButterKnife, then calls the
 * subclass hooks getBundle, initToolbar, setViewListener and initView in that order. onDestroy
 * releases the bindings and cancels OkGo requests tagged with this activity. The navigation
 * helpers start activities with a fade transition, and setFragmentPage runs three overridable
 * hooks inside one fragment transaction. Small helpers style TextView text, read values through
 * SharedPreferencesUtils and send clicks to the overridable onClick.
 */
package tw.com.renvotor.funtaichung.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Activity mActivity;
    protected Unbinder unbinder;
    /**
     * A subclass that wants to keep the default status bar must set this to true before onCreate
     * runs, for example in a field initializer, because onCreate reads it before any hook is
     * called.
     */
    protected boolean isStatusBarWhite;
    /**
     * Created in onCreate but never shown by this class.
     */
    protected ProgressDialog loadDialog;

    protected abstract int getLayoutId();

    protected abstract void getBundle(Bundle bundle);

    protected abstract void initView();

    protected abstract void setViewListener();

    protected abstract void initToolbar();

    /**
     * Empty default target for listeners registered through setOnClickListeners; subclasses
     * override it and branch on the view id.
     */
    @Override
    public void onClick(View view) {

    }

    {
        // Set in an instance initializer so the field is already non-null when onCreate and the
        // subclass hooks run.
        mActivity = this;

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindView, because ButterKnife looks up the annotated
        // views in it.
        setContentView(getLayoutId());
        if (!isStatusBarWhite) {
            AppUtils.setStatusBarBg(this);
        }
        loadDialog = UiUtils.progress(mActivity);
        // Binding comes before getBundle so subclasses can write to their bound views while
        // reading the extras.
        bindView();
        // The extras are null when the activity was started without any, so every getBundle
        // implementation must handle null.
        getBundle(getIntent().getExtras());
        initToolbar();
        setViewListener();
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same fade and hold animation pair as the openActivity helpers.
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    /**
     * 綁定控件
     */
    public void bindView() {
        unbinder = ButterKnife.bind(this);
    }

    /**
     * 解除綁定
     */
    public void unBindView() {
        // Must run at most once per bind, since unbinder is null afterwards; isUnBindView lets
        // callers check first.
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * 判斷該View是否解除綁定
     */
    protected boolean isUnBindView() {
        return unbinder == null;
    }

    /**
     * 取消Http請求
     */
    private void cancelHttpRequest() {
        // Cancels only the requests whose tag is this activity instance.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 顯示Toast提示
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 開啟指定Activity
     */
    public void openActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    /**
     * A null bundle starts the target activity with no extras.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    /**
     * Replaces whatever fragment is in container id; commit only schedules the change, so the
     * fragment is not yet attached when this returns.
     */
    protected void openFragment(final int id, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        transaction.commit();
    }

    /**
     * Tab switching is split into three hooks: subclasses find existing fragments by tag, hide
     * them, then show or add the one for index, all inside one commit.
     */
    protected void setFragmentPage(final int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        managerFindFragmentByTag(fragmentManager);
        hideFragment(transaction);
        setFragmentSelect(fragmentManager, transaction, index);
        transaction.commit();
    }

    protected void managerFindFragmentByTag(FragmentManager fragmentManager) {
    }

    protected void hideFragment(FragmentTransaction transaction) {
    }

    protected void setFragmentSelect(FragmentManager fragmentManager, FragmentTransaction transaction, int index) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings first, then cancels the OkGo requests tagged with this activity.
        unBindView();
        cancelHttpRequest();
    }

    /**
     * 將第一個字設定成紅色
     */
    protected void setTextViewRedColor(TextView view) {
        SpannableString spannText = new SpannableString(view.getText().toString());
        // The span covers only index 0 to 1, so the text needs at least one character; for
        // example, in "*Name" only the asterisk turns pink.
        spannText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.pink)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannText);
    }

    /**
     * 將文字設定底線
     */
    protected void setTextViewBottomLine(TextView view) {
        SpannableString spannText = new SpannableString(view.getText().toString());
        // Underlines the whole string. Because toString drops any earlier spans, the view ends up
        // with plain text plus this one underline.
        spannText.setSpan(new UnderlineSpan(), 0, view.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannText);
    }

    /**
     * get FCM id
     */
    protected String getTokenId() {
        // Reads the value stored under the key "FCM".
        return SharedPreferencesUtils.getInstance().getString("FCM");
    }

    protected String getActivityID() {
        // Returns null when no activity data is stored.
        AllActivityListBean bean = SharedPreferencesUtils.getInstance().getActivityData();
        if (bean != null) {
            return bean.getActivityID();
        } else {
            return null;
        }
    }

    protected void setOnClickListeners(View... views) {
        // Each view sends its clicks to this activity's onClick.
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

}
