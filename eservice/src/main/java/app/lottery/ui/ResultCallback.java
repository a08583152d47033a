/*
 * Handles each activity result the fragment registers, choosing the step by kind. Gallery and
 * camera results are loaded as a bitmap and passed to attachInvoiceImage or attachReceiptImage
 * according to selectedType. Permission results call requestMediaPermission or
 * requestCameraPermission again, and those methods check the permissions themselves.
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

// kind 0: gallery pick, 1: camera capture, 2: media permissions, otherwise camera permission
public final class ResultCallback implements ActivityResultCallback {
    public final InvoiceListFragment fragment;
    public final int kind;

    public ResultCallback(InvoiceListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object value) {
        switch (kind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) value;
                InvoiceListFragment fa = fragment;
                // A cancelled pick, or any result other than RESULT_OK, is ignored, and the row
                // keeps its previous image and status.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Uri uri = activityResult.getData().getData();
                    try {
                        final Bitmap bm = ImageLoader.loadBitmap(fa.requireContext(), uri);
                        if ("Invoice".equals(fa.selectedType)) {
                            fa.attachInvoiceImage(bm);
                        } else if ("Receipt".equals(fa.selectedType)) {
                            fa.attachReceiptImage(bm);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Only load failures that throw IOException reach this message.
                        Toast.makeText(fa.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                activityResult = (ActivityResult) value;
                fa = fragment;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    try {
                        // Reads the photo from the Uri that openCamera inserted, since the capture
                        // intent was told to write there; any failure is only printed, with no
                        // message to the user.
                        final Bitmap bm = ImageLoader.loadBitmap(fa.requireContext(), fa.cameraImageUri);
                        if ("Invoice".equals(fa.selectedType)) {
                            fa.attachInvoiceImage(bm);
                        } else if ("Receipt".equals(fa.selectedType)) {
                            fa.attachReceiptImage(bm);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                // The map of grants is not inspected; requestMediaPermission checks again, opens
                // the gallery or dialog if any access is now granted, and otherwise does nothing.
                Map<String, Boolean> result = (Map<String, Boolean>) value;
                fragment.requestMediaPermission();
                break;
            default:
                // RequestPermission returns one boolean; when it is true, requestCameraPermission
                // checks the next permission or opens the camera, and when it is false the flow
                // stops.
                boolean allGranted = (boolean) value;
                fa = fragment;
                if (allGranted) {
                    fa.requestCameraPermission();
                }
                break;
        }
    }
}
