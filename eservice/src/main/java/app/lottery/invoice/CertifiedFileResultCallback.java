/*
 * Receives every activity result registered by CertifiedFileFragment and chooses how to handle it
 * from the kind number given at construction. Permission results only restart the fragment's own
 * checkCameraPermission or openGallery. Camera and picker results load a bitmap and hand it to the
 * side named by the fragment's pickingFront.
 */
package app.lottery.invoice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import app.image.ImageLoader;

import java.io.IOException;
import java.util.Map;

public final class CertifiedFileResultCallback implements androidx.activity.result.ActivityResultCallback {

    /**
     * Fixed for each launcher. It must match the contract used at registration, because each
     * branch casts the raw result to that contract's type.
     */
    public final int kind;
    public final CertifiedFileFragment fragment;

    public CertifiedFileResultCallback(CertifiedFileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0: {
                Boolean granted = (Boolean) result;
                CertifiedFileFragment f = this.fragment;
                // Only a grant continues the permission chain; a denial returns without any
                // message.
                if (granted) {
                    f.checkCameraPermission();
                }
                return;
            }
            case 1: {
                Map<?, ?> map = (Map<?, ?>) result;
                CertifiedFileFragment f = this.fragment;
                // The permission map is never inspected; openGallery rechecks each permission
                // itself and returns false if none is held.
                f.openGallery();
                return;
            }
            case 2: {
                ActivityResult r = (ActivityResult) result;
                CertifiedFileFragment f = this.fragment;
                if (r.getResultCode() == Activity.RESULT_OK) {
                    try {
                        // The photo is read from the Uri that launchCamera stored, so the
                        // fragment's cameraImageUri must still hold it. Any exception is only
                        // logged and leaves both bitmaps and previews as they were.
                        Bitmap bitmap = ImageLoader.loadBitmap(f.requireContext(), f.cameraImageUri);
                        if (f.pickingFront) {
                            f.frontBitmap = bitmap;
                            f.setFrontImage(bitmap);
                        } else {
                            f.backBitmap = bitmap;
                            f.setBackImage(bitmap);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                return;
            }
            default: {
                ActivityResult r = (ActivityResult) result;
                CertifiedFileFragment f = this.fragment;
                if (r.getResultCode() == Activity.RESULT_OK) {
                    // If loading throws IOException, bitmap stays null, so after the toast neither
                    // side changes.
                    Uri uri = r.getData().getData();
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImageLoader.loadBitmap(f.requireContext(), uri);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Toast.makeText(f.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                    if (bitmap != null) {
                        if (f.pickingFront) {
                            f.frontBitmap = bitmap;
                            f.setFrontImage(bitmap);
                        } else {
                            f.backBitmap = bitmap;
                            f.setBackImage(bitmap);
                        }
                    }
                }

                return;
            }
        }
    }
}
