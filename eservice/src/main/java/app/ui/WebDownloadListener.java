/*
 * Starts a DownloadManager download when a WebView reports one, for the fragment type chosen by
 * kind: 0 for WebPageFragment, 1 for TokenWebFragment and any other value for BrowserFragment.
 * Each branch runs the same steps on its owner. It checks storage permission, shows progress, and
 * builds a request saved to the public Downloads folder under a guessed file name. It then
 * enqueues the request and stores request, manager and id in the owner's public fields. The kind
 * must match the owner's real class, or the cast throws ClassCastException.
 */
package app.ui;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import app.collect.MapUtils;
import app.nav.BaseFragment;

import com.dorbeza.tcpassapp.tw.R;

public final class WebDownloadListener implements DownloadListener {
    public final int kind;
    public final BaseFragment owner;

    public WebDownloadListener(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        switch (this.kind) {
            case 0:
                WebPageFragment webPageFragment = (WebPageFragment) this.owner;
                // When the permission check returns false, nothing is queued and no progress is
                // shown, so the download is dropped until the page triggers it again.
                if (MapUtils.ensureStoragePermission(webPageFragment.requireActivity())) {
                    webPageFragment.showProgress(webPageFragment.getString(R.string.download));
                    Uri source = Uri.parse(url);
                    webPageFragment.downloadRequest = new DownloadManager.Request(source);
                    String guessName = URLUtil.guessFileName(url, null, mimetype);
                    webPageFragment.downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessName);
                    webPageFragment.downloadRequest.allowScanningByMediaScanner();
                    // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays visible
                    // during the download and after it finishes.
                    webPageFragment.downloadRequest.setNotificationVisibility(1);
                    // "download" is the value of Context.DOWNLOAD_SERVICE.
                    webPageFragment.downloadManager = (DownloadManager) webPageFragment.requireContext().getSystemService("download");
                    // enqueue returns the system id of the download, which is kept on the
                    // fragment.
                    webPageFragment.downloadId = Long.valueOf(webPageFragment.downloadManager.enqueue(webPageFragment.downloadRequest));
                    return;
                }
                return;
            case 1:
                TokenWebFragment tokenWebFragment = (TokenWebFragment) this.owner;
                // These are the same steps as kind 0, writing to the TokenWebFragment fields.
                if (MapUtils.ensureStoragePermission(tokenWebFragment.requireActivity())) {
                    tokenWebFragment.showProgress(tokenWebFragment.getString(R.string.download));
                    Uri source2 = Uri.parse(url);
                    tokenWebFragment.downloadRequest = new DownloadManager.Request(source2);
                    String guessName2 = URLUtil.guessFileName(url, null, mimetype);
                    tokenWebFragment.downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessName2);
                    tokenWebFragment.downloadRequest.allowScanningByMediaScanner();
                    tokenWebFragment.downloadRequest.setNotificationVisibility(1);
                    tokenWebFragment.downloadManager = (DownloadManager) tokenWebFragment.requireContext().getSystemService("download");
                    tokenWebFragment.downloadId = Long.valueOf(tokenWebFragment.downloadManager.enqueue(tokenWebFragment.downloadRequest));
                    return;
                }
                return;
            default:
                BrowserFragment browserFragment = (BrowserFragment) this.owner;
                // These are the same steps for any other kind, writing to the BrowserFragment
                // fields.
                if (MapUtils.ensureStoragePermission(browserFragment.requireActivity())) {
                    browserFragment.showProgress(browserFragment.getString(R.string.download));
                    Uri source3 = Uri.parse(url);
                    browserFragment.downloadRequest = new DownloadManager.Request(source3);
                    String guessName3 = URLUtil.guessFileName(url, null, mimetype);
                    browserFragment.downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessName3);
                    browserFragment.downloadRequest.allowScanningByMediaScanner();
                    browserFragment.downloadRequest.setNotificationVisibility(1);
                    browserFragment.downloadManager = (DownloadManager) browserFragment.requireContext().getSystemService("download");
                    browserFragment.downloadId = Long.valueOf(browserFragment.downloadManager.enqueue(browserFragment.downloadRequest));
                    return;
                }
                return;
        }
    }
}
