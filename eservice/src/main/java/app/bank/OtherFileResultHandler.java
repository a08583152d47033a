/*
 * Receives OtherFileFragment's permission, camera and gallery results and writes them into that
 * fragment's bitmap, views and hasPhoto flag. The type fixed at construction picks the role: a
 * permission grant re-runs launchCamera, a capture is read from the fragment's photoUri, and a
 * gallery pick is read from the returned intent's URI.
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

public final class OtherFileResultHandler implements androidx.activity.result.ActivityResultCallback {

    /**
     * Fixed per instance; the fragment registers one handler each with 0, 1 and 2.
     */
    public final int type;

    public final OtherFileFragment fragment;

    public OtherFileResultHandler(OtherFileFragment otherFileFragment, int type) {
        this.type = type;
        this.fragment = otherFileFragment;
    }

    // type 0: permission result, 1: camera capture, otherwise: gallery pick
    @Override
    public final void onActivityResult(Object obj) {
        int type = this.type;
        OtherFileFragment otherFileFragment = this.fragment;
        switch (type) {
            case 0:
                Boolean bool = (Boolean) obj;
                // A grant resumes the permission chain through launchCamera; a denial leaves the
                // camera closed.
                if (bool.booleanValue()) {
                    otherFileFragment.launchCamera();
                    return;
                }
                return;
            case 1:
                ActivityResult activityResult = (ActivityResult) obj;
                // Reading photoUri depends on startCameraIntent having set it before the camera
                // launched. A cancel returns with no change.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    try {
                        otherFileFragment.bitmap = ImageLoader.loadBitmap(otherFileFragment.requireContext(), otherFileFragment.photoUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // These updates and hasPhoto = true run only after a successful load.
                    otherFileFragment.photoView.setImageBitmap(otherFileFragment.bitmap);
                    otherFileFragment.photoView.setVisibility(View.VISIBLE);
                    otherFileFragment.placeholderView.setVisibility(View.GONE);
                    otherFileFragment.deleteIcon.setVisibility(View.VISIBLE);
                    otherFileFragment.hasPhoto = true;
                    return;
                }
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult2.getData();
                    // A null intent or a failed load returns with no change.
                    if (intent != null) {
                        Uri data = intent.getData();
                        try {
                            otherFileFragment.bitmap = ImageLoader.loadBitmap(otherFileFragment.requireContext(), data);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        Bitmap bitmap = otherFileFragment.bitmap;
                        // Views and hasPhoto change only when the loaded bitmap is non-null.
                        if (bitmap != null) {
                            otherFileFragment.photoView.setImageBitmap(bitmap);
                            otherFileFragment.photoView.setVisibility(View.VISIBLE);
                            otherFileFragment.placeholderView.setVisibility(View.GONE);
                            otherFileFragment.deleteIcon.setVisibility(View.VISIBLE);
                            otherFileFragment.hasPhoto = true;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
