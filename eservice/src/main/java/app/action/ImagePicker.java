/*
 * Turns each picked media item into its URI, passes the array to the file-chooser callback the
 * health page is holding, and then clears that callback.
 */
package app.action;

import android.net.Uri;
import android.webkit.ValueCallback;

import app.dialog.MediaPermissionDialog;
import app.media.MediaItem;
import app.ui.HealthWebFragment;

import java.util.ArrayList;

/**
 * Hands the photos picked in the partial-access dialog to the health page's pending file chooser.
 */
public final class ImagePicker implements MediaPermissionDialog.Listener {
    public final HealthWebFragment fragment;

    public ImagePicker(HealthWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImagesSelected(ArrayList items) {
        Uri[] uris = new Uri[items.size()];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = ((MediaItem) items.get(i)).uri;
        }
        ValueCallback callback = fragment.fileChooserCallback;
        if (callback != null) {
            callback.onReceiveValue(uris);
        }
        // Cleared even when it was already null, so the same chooser is not answered twice from
        // here.
        fragment.fileChooserCallback = null;
    }
}
