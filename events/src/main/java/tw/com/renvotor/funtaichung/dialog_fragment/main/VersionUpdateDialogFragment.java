/*
 * A dialog that cannot be cancelled, whose OK button opens this app's store listing, trying the
 * market: link first and the Play web address second, then closes.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

/**
 * 版本更新
 * Shown on the event picker when Play reports a newer version: OK opens the app's store page.
 */
public class VersionUpdateDialogFragment extends BaseDialogFragment {

    public static VersionUpdateDialogFragment newInstance() {
        return new VersionUpdateDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_version_update;
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initView() {
        // With cancelling off, Back or a tap outside does not close it, so OK is the only way out.
        setCancelable(false);
    }

    @OnClick(R.id.btnOk)
    @Override
    public void onClick(View v) {
        String packageName = mActivity.getPackageName();
        // If no installed app handles market: links, startActivity throws
        // ActivityNotFoundException and the web address is opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Runs after either start, so the dialog closes whichever page opened.
        dismiss();
    }
}
