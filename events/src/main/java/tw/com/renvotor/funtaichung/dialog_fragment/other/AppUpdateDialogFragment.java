/*
 * Sends the user to the app's store listing, like the version-update dialog, but its button is
 * bound with @BindView and handed to setOnClickListeners in setViewListener. Since
 * setCancelable(false) blocks back and outside dismissal, the store redirect in onClick is the
 * only exit.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

/**
 * 版本更新
 * Shown when Play reports a newer version: the button opens the app's store page.
 */
public class AppUpdateDialogFragment extends BaseDialogFragment {

    @BindView(R.id.btnUpdateApp)
    AppCompatButton btnUpdateApp;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_app_update;
    }

    @Override
    protected void setViewListener() {
        setOnClickListeners(btnUpdateApp);
    }

    @Override
    protected void initView() {
        // The button is the only way out.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        String packageName = mActivity.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Runs after either branch, so the dialog closes even though it is not cancelable.
        dismiss();
    }
}
