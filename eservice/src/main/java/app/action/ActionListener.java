/*
 * Listens for finished downloads and closes the shared progress dialog only when the finished
 * download is the one whose id the owning screen keeps. Broadcasts of any other action return at
 * once, and any kind other than 4, 5 or 6 is read as a TokenWebFragment.
 */
package app.action;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.nav.NetworkFragment;
import app.support.ActivityRuleFragment;
import app.ui.BrowserFragment;
import app.ui.TokenWebFragment;
import app.ui.WebPageFragment;

/**
 * Download-complete receiver of the screens that download files through DownloadManager: kind 4
 * ActivityRuleFragment, 5 BrowserFragment, 6 WebPageFragment, 7 TokenWebFragment. When the screen's own download ends,
 * the progress dialog it showed is dismissed.
 */
public final class ActionListener extends BroadcastReceiver {
    public final Object fragment;
    public final int kind;

    public ActionListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        Long downloadId;
        switch (kind) {
            case 4:
                downloadId = ((ActivityRuleFragment) fragment).downloadId;
                break;
            case 5:
                downloadId = ((BrowserFragment) fragment).downloadId;
                break;
            case 6:
                downloadId = ((WebPageFragment) fragment).downloadId;
                break;
            default:
                downloadId = ((TokenWebFragment) fragment).downloadId;
                break;
        }
        // Defaults to -1 when the intent carries no download id.
        long finishedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        // The null check must come first, because comparing a null Long with a long unboxes it and
        // would throw NullPointerException.
        if (downloadId != null && downloadId == finishedId) {
            NetworkFragment.dismissProgress();
        }
    }
}
