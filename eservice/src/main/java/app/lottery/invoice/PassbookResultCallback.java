/*
 * Dispatches each activity result from PassbookFragment by the kind fixed at construction.
 * Permission results rerun openGallery or checkCameraPermission. Camera and picker results load a
 * bitmap into passbookBitmap and refresh the preview. Unlike the callbacks for the other two
 * screens, a load failure here clears the stored image, so validate then blocks until the user
 * picks again.
 */
package app.lottery.invoice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import app.image.ImageLoader;

import java.io.IOException;
import java.util.Map;

public final class PassbookResultCallback implements androidx.activity.result.ActivityResultCallback {

    /**
     * Must match the contract used when the launcher was registered, because each branch casts the
     * raw result to that contract's type.
     */
    public final int kind;
    public final PassbookFragment fragment;

    public PassbookResultCallback(PassbookFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0: {
                Map<?, ?> map = (Map) result;
                PassbookFragment f = this.fragment;
                // The permission map is ignored; openGallery rechecks each permission itself.
                f.openGallery();
                return;
            }
            case 1: {
                Boolean granted = (Boolean) result;
                PassbookFragment f = this.fragment;
                boolean allIcon = granted;
                // Only a grant continues; a denial ends the permission chain with no message.
                if (allIcon) {
                    f.checkCameraPermission();
                }
                return;
            }
            case 2: {
                ActivityResult r = (ActivityResult) result;
                PassbookFragment f = this.fragment;
                // Only -1 (Activity.RESULT_OK) is handled. A null bitmap resets the preview, and a
                // thrown exception clears the previous image and resets the preview.
                if (r.getResultCode() == Activity.RESULT_OK) {
                    try {
                        f.passbookBitmap = ImageLoader.loadBitmap(f.requireContext(), f.cameraImageUri);
                        f.setPreviewImage(f.passbookBitmap);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        f.passbookBitmap = null;
                        f.setPreviewImage(null);
                    }
                }
                return;
            }
            default: {
                ActivityResult r = (ActivityResult) result;
                PassbookFragment f = this.fragment;
                int resCode = r.getResultCode();
                // -1 is Activity.RESULT_OK, so a cancelled pick changes nothing.
                if (resCode == -1) {
                    Intent preview = r.getData();
                    Uri uri = preview.getData();
                    try {
                        // On IOException, passbookBitmap is cleared and the preview reset;
                        // otherwise the preview changes only for a non-null bitmap.
                        f.passbookBitmap = ImageLoader.loadBitmap(f.requireContext(), uri);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Toast.makeText(f.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                        f.passbookBitmap = null;
                        f.setPreviewImage(null);
                    }

                    Bitmap bmp = f.passbookBitmap;
                    if (bmp != null) {
                        f.setPreviewImage(bmp);
                    }
                }
                return;
            }
        }
    }
}
