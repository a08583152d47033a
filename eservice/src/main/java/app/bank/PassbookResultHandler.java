/*
 * Receives PassbookFragment's gallery, camera and permission results, with the type fixed at
 * construction choosing which. A successful load goes into the fragment's bitmap, photo view,
 * delete icon and hasPhoto flag. A permission grant hands control back through a new ActionRouter.
 */
package app.bank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;

import app.image.ImageLoader;

import java.io.IOException;

public final class PassbookResultHandler implements androidx.activity.result.ActivityResultCallback {

    /**
     * Fixed per instance: 0, 1 and 2, as registered by the fragment.
     */
    public final int type;

    public final PassbookFragment fragment;

    public PassbookResultHandler(PassbookFragment passbookFragment, int type) {
        this.type = type;
        this.fragment = passbookFragment;
    }

    // type 0: gallery pick, 2: permission result, otherwise: camera capture
    @Override
    public final void onActivityResult(Object obj) {
        int type = this.type;
        PassbookFragment passbookFragment = this.fragment;
        switch (type) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        try {
                            passbookFragment.bitmap = ImageLoader.loadBitmap(passbookFragment.requireContext(), data);
                        } catch (IOException e) {
                            // The exception is logged without returning, so the null check below
                            // runs on whatever the bitmap field already held.
                            e.printStackTrace();
                        }
                        Bitmap bitmap = passbookFragment.bitmap;
                        if (bitmap != null) {
                            passbookFragment.photoView.setImageBitmap(bitmap);
                            passbookFragment.photoView.setVisibility(View.VISIBLE);
                            passbookFragment.deleteIcon.setVisibility(View.VISIBLE);
                            passbookFragment.hasPhoto = true;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // A grant runs the camera check again, which asks for the next permission or
                // opens the camera.
                if (((Boolean) obj).booleanValue()) {
                    new ActionRouter(passbookFragment, 1).onDeny();
                }
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                // The capture is read from photoUri, which startCameraIntent set before launching
                // the camera. A cancel leaves everything unchanged.
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    try {
                        Bitmap captured = ImageLoader.loadBitmap(passbookFragment.requireContext(), passbookFragment.photoUri);
                        passbookFragment.bitmap = captured;
                        passbookFragment.photoView.setImageBitmap(captured);
                        passbookFragment.photoView.setVisibility(View.VISIBLE);
                        passbookFragment.deleteIcon.setVisibility(View.VISIBLE);
                        passbookFragment.hasPhoto = true;
                        return;
                    } catch (Exception e) {
                        // Any exception during loading leaves the bitmap field, the views and
                        // hasPhoto as they were.
                        e.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }
}
