/*
 * Receives the fragment's four activity results and routes each one by the mode fixed at
 * construction. Modes 0 and 1 are permission results that re-enter the fragment's picker or camera
 * checks. Mode 2 is a camera capture read back from the fragment's captureUri, and any other value
 * is a gallery pick read from the returned intent. Every loaded bitmap goes to attachReceiptImage,
 * so the fragment's selectedIndex decides which invoice gets the image.
 */
package app.lottery.invoice;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import app.image.ImageLoader;

import java.io.IOException;
import java.util.Map;

/**
 * Activity result callback shared by the fragment's launchers; the mode selects
 * media permission (0), camera permission (1), camera capture (2) or image pick (other).
 */
public final class ActivityResultHandler2 implements androidx.activity.result.ActivityResultCallback {
    public final int mode;

    public final LotteryInvoiceFragment fragment;

    public ActivityResultHandler2(LotteryInvoiceFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        // The cast of o in each branch must match the contract the fragment registered with this
        // mode; a mismatch throws ClassCastException.
        switch (this.mode) {
            case 0:
                Map<String, Boolean> map = (Map<String, Boolean>) o;
                LotteryInvoiceFragment host = this.fragment;
                // Called whatever the permission map holds; openImagePicker checks each permission
                // itself and returns false when none was granted.
                host.openImagePicker();
                break;
            case 1:
                Boolean isGranted = (Boolean) o;
                LotteryInvoiceFragment cameraHost = this.fragment;
                if (isGranted) {
                    // The same launcher also carries the storage request, so a grant re-runs the
                    // whole check: camera, then storage below API 33, then launchCamera.
                    cameraHost.checkCameraPermission();
                }
                break;
            case 2:
                ActivityResult res2 = (ActivityResult) o;
                LotteryInvoiceFragment captureHost = this.fragment;
                if (res2.getResultCode() == Activity.RESULT_OK) {
                    try {
                        // Reads the image the camera wrote to captureUri, which launchCamera sets
                        // before the capture starts; any failure is only logged.
                        captureHost.attachReceiptImage(ImageLoader.loadBitmap(captureHost.requireContext(), captureHost.captureUri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                ActivityResult res = (ActivityResult) o;
                LotteryInvoiceFragment pickHost = this.fragment;
                if (res.getResultCode() == Activity.RESULT_OK) {
                    // The picked image's URI comes from the data of the returned intent.
                    Uri uri = res.getData().getData();
                    try {
                        pickHost.attachReceiptImage(ImageLoader.loadBitmap(pickHost.requireContext(), uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(pickHost.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
