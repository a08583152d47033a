/*
 * Sends the user to a system settings screen when a HealthWebFragment dialog button is pressed.
 * The dialog and which arguments are unused, and only the kind fixed at construction matters.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import androidx.health.connect.client.HealthConnectClient;

/**
 * HealthWebFragment 內 Dialog 的設定按鈕監聽器。
 * kind 0：以指定的 action 開啟設定頁。
 * 其他值：開啟 App 詳細設定頁。
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final HealthWebFragment fragment;

    public SettingsClickListener(HealthWebFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0 -> {
                HealthWebFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent intent = new Intent();
                // The action string comes from the Health Connect client library, so the target
                // screen is whatever that library reports for the device.
                intent.setAction(HealthConnectClient.getHealthConnectSettingsAction());
                fragment.startActivity(intent);
            }
            default -> {
                HealthWebFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package: URI built from the context's package name targets this app's own
                // details screen.
                intent.setData(Uri.fromParts("package", fragment.getContext().getPackageName(), null));
                fragment.startActivity(intent);
            }
        }
    }

}
