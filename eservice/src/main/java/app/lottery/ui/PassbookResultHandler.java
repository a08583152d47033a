/*
 * Receives PassbookFragment's launcher results and chooses a branch by the registration index.
 * Index 0 is a camera permission result, 1 a permission map for the gallery, 2 a gallery pick, and
 * 3 or any other index a camera capture. Picks and captures load passbookBitmap and show it
 * through setImage, and permission results re-run openCamera or openGallery, which check every
 * grant again.
 */
package app.lottery.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.image.ImageLoader;

import java.io.IOException;
import java.util.Map;

public final class PassbookResultHandler implements ActivityResultCallback {
    public final int caseIndex;
    public final PassbookFragment owner;

    public PassbookResultHandler(PassbookFragment owner, int index) {
        this.caseIndex = index;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (this.caseIndex) {
            case 0: {
                Boolean isGranted = (Boolean)object;
                PassbookFragment fragment = this.owner;
                // A denial stops the flow. A grant re-runs openCamera, which either asks for the
                // next missing permission or starts the capture.
                if (!isGranted.booleanValue()) return;
                fragment.openCamera();
                return;
            }
            case 1: {
                Map permissions = (Map)object;
                // The map is not read, because openGallery checks each grant itself and does
                // nothing when none is granted.
                this.owner.openGallery();
                return;
            }
            case 2: {
                ActivityResult result = (ActivityResult)object;
                PassbookFragment fragment = this.owner;
                // A cancelled or failed pick returns here and leaves the current image as it was.
                if (result.getResultCode() != Activity.RESULT_OK) return;
                Uri uri = result.getData().getData();
                try {
                    fragment.passbookBitmap = ImageLoader.loadBitmap(fragment.requireContext(), uri);
                }
                catch (IOException iOException) {
                    // A load error skips the assignment, so passbookBitmap keeps its earlier value
                    // and the null check below decides whether anything is shown.
                    iOException.printStackTrace();
                    Toast.makeText(fragment.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                }
                Bitmap bitmap = fragment.passbookBitmap;
                if (bitmap == null) return;
                fragment.setImage(bitmap);
                return;
            }
            default:
        }
        // Index 3 reads from cameraImageUri, which captureImage set before the camera launched.
        // Failures are only printed, so unlike a failed gallery load no message reaches the user.
        ActivityResult result = (ActivityResult)object;
        PassbookFragment fragment = this.owner;
        if (result.getResultCode() != Activity.RESULT_OK) return;
        try {
            fragment.passbookBitmap = ImageLoader.loadBitmap(fragment.requireContext(), fragment.cameraImageUri);
            fragment.setImage(fragment.passbookBitmap);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
