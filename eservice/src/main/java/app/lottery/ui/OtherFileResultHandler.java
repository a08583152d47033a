/*
 * Receives OtherFileFragment's four launcher results and chooses a branch by the index given at
 * registration. Index 0 is a permission map, 1 a gallery pick, 2 a camera permission result, and 3
 * or any other index a camera capture. Picks and captures load the image into otherBitmap and show
 * it with setImage, and permission results re-run openGallery or openCamera, which check the
 * grants again.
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

public final class OtherFileResultHandler implements ActivityResultCallback {
    public final int caseIndex;
    public final OtherFileFragment owner;

    public OtherFileResultHandler(OtherFileFragment owner, int index) {
        this.caseIndex = index;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (this.caseIndex) {
            case 0: {
                Map resultMap = (Map)object;
                // The granted map is not read, because openGallery re-checks every grant and opens
                // nothing if none is granted.
                this.owner.openGallery();
                return;
            }
            case 1: {
                ActivityResult result = (ActivityResult)object;
                OtherFileFragment fragment = this.owner;
                // A cancelled or failed pick stops here and leaves the current image unchanged.
                if (result.getResultCode() != Activity.RESULT_OK) return;
                Uri uri = result.getData().getData();
                try {
                    fragment.otherBitmap = ImageLoader.loadBitmap(fragment.requireContext(), uri);
                }
                catch (IOException iOException) {
                    // A load error skips the assignment, so otherBitmap keeps its previous value
                    // and the null check below decides whether anything is shown.
                    iOException.printStackTrace();
                    Toast.makeText(fragment.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                }
                Bitmap bitmap = fragment.otherBitmap;
                if (bitmap == null) return;
                fragment.setImage(bitmap);
                return;
            }
            case 2: {
                Boolean isGranted = (Boolean)object;
                OtherFileFragment fragment = this.owner;
                // A denial stops the flow. A grant calls openCamera, which may then ask for the
                // next permission or start the capture.
                if (!isGranted.booleanValue()) return;
                fragment.openCamera();
                return;
            }
            default:
        }
        // Index 3 reads the photo from cameraImageUri, which captureImage set before launching the
        // camera. Errors here are only printed, so unlike the gallery branch the user sees no
        // message.
        ActivityResult result = (ActivityResult)object;
        OtherFileFragment fragment = this.owner;
        if (result.getResultCode() != Activity.RESULT_OK) return;
        try {
            fragment.otherBitmap = ImageLoader.loadBitmap(fragment.requireContext(), fragment.cameraImageUri);
            fragment.setImage(fragment.otherBitmap);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
