/*
 * Handles Activity Result API callbacks for a CertifiedFileFragment, and the callbackType fixed at
 * construction decides how each result is read: 0 is a single permission result, 1 is a
 * multi-permission map, 2 is a camera capture, and any other value is a gallery pick. Both image
 * paths decode a bitmap with ImageLoader. The bitmap goes into the fragment's front or back slot,
 * chosen by fragment.pickingFront, and is passed to the matching setter for display. The camera
 * path reads the fragment's cameraImageUri, so that field must hold the capture target before the
 * camera is launched.
 */
package app.lottery.invoice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.image.ImageLoader;

import java.io.IOException;
import java.util.Map;

public final class ActivityResultHandler implements ActivityResultCallback {

    /**
     * One handler instance is needed per launcher; each branch casts the result, so the launcher
     * must deliver the matching type.
     */
    public final int callbackType;
    public final CertifiedFileFragment fragment;

    public ActivityResultHandler(CertifiedFileFragment certifiedFileFragment, int i) {
        this.callbackType = i;
        this.fragment = certifiedFileFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.callbackType) {
            case 0:
                Boolean isGranted = (Boolean) obj;

                CertifiedFileFragment permissionFragment = this.fragment;

                // A denied permission ends here with no message, and a grant re-enters the
                // fragment's camera permission check.
                if (isGranted) {
                    permissionFragment.checkCameraPermission();
                    return;
                }
                return;

            case 1:
                Map permissions = (Map) obj;

                // The gallery opens whatever the map holds, so no grant is checked here.
                this.fragment.openGallery();
                return;

            case 2:
                ActivityResult cameraResult = (ActivityResult) obj;

                CertifiedFileFragment fragment = this.fragment;

                // A cancelled capture leaves both slots and the shown images unchanged.
                if (cameraResult.getResultCode() == Activity.RESULT_OK) {
                    try {
                        if (fragment.pickingFront) {
                            Bitmap frontImage = ImageLoader.loadBitmap(fragment.requireContext(), fragment.cameraImageUri);

                            fragment.frontBitmap = frontImage;
                            fragment.setFrontImage(frontImage);
                        } else {
                            Bitmap backImage = ImageLoader.loadBitmap(fragment.requireContext(), fragment.cameraImageUri);

                            fragment.backBitmap = backImage;
                            fragment.setBackImage(backImage);
                        }
                    } catch (Exception exc) {
                        // A camera load failure is only logged, so the slot keeps its earlier
                        // bitmap and nothing is redrawn.
                        exc.printStackTrace();
                    }
                }
                return;

            default:
                ActivityResult galleryResult = (ActivityResult) obj;

                CertifiedFileFragment galleryFragment = this.fragment;

                if (galleryResult.getResultCode() == Activity.RESULT_OK) {
                    // The picked image's Uri comes from the returned Intent.
                    Uri uri = galleryResult.getData().getData();

                    try {
                        if (galleryFragment.pickingFront) {
                            galleryFragment.frontBitmap = ImageLoader.loadBitmap(galleryFragment.requireContext(), uri);
                        } else {
                            galleryFragment.backBitmap = ImageLoader.loadBitmap(galleryFragment.requireContext(), uri);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed decode leaves the slot holding its earlier bitmap, and the
                        // block below shows that bitmap again if one exists.
                        Toast.makeText(galleryFragment.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                    if (galleryFragment.pickingFront) {
                        Bitmap front = galleryFragment.frontBitmap;

                        if (front != null) {
                            galleryFragment.setFrontImage(front);
                        }
                    } else {
                        Bitmap back = galleryFragment.backBitmap;

                        if (back != null) {
                            galleryFragment.setBackImage(back);
                        }
                    }
                }
                return;
        }
    }
}
