/*
 * Turns a dialog button press into a jump to this app's system details settings screen, with the
 * package name taken from the host fragment's context. The default branch and kind 1 build the
 * same intent, so the screen opened does not depend on kind.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * WebViewFragment 內 Dialog 按鈕的監聽器。
 * 各種 kind 皆開啟 App 詳細設定頁。
 */
public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * Host fragment that supplies the context for the package name and starts the settings
     * activity.
     */
    public final WebViewFragment fragment;
    public final int kind;

    public AppSettingsClickListener(WebViewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // 開啟 App 詳細設定頁。
            default -> {
                Fragment fragment = this.fragment;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // requireContext throws if the fragment is no longer attached, so the click must
                // arrive while it is still attached.
                intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), (String) null));
                fragment.startActivity(intent);
            }
            // kind 1：同樣開啟 App 詳細設定頁。
            case 1 -> {
                Fragment fragment = this.fragment;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), (String) null));
                fragment.startActivity(intent);
            }
        }
    }
}
