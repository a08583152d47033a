/*
 * Dispatches each activity result from OtherFileFragment by the kind fixed at construction.
 * Permission results restart the fragment's own check methods. Camera and picker results load a
 * bitmap into otherBitmap and refresh the preview.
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

public final class OtherFileResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final OtherFileFragment fragment;

    public OtherFileResultCallback(OtherFileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0: {
                ActivityResult r = (ActivityResult)result;
                OtherFileFragment f = this.fragment;
                int resCode = r.getResultCode();
                // -1 is Activity.RESULT_OK, so a cancelled capture leaves everything unchanged.
                // Any exception during loading is only logged.
                if (resCode == -1) {
                    try {
                        f.otherBitmap = ImageLoader.loadBitmap(f.requireContext(), f.cameraImageUri);
                        f.setPreviewImage(f.otherBitmap);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                return;
            }

            case 1: {
                Boolean granted = (Boolean)result;
                OtherFileFragment f = this.fragment;
                boolean allIcon = granted;
                if (allIcon) {
                    // Only a grant re-enters the permission chain.
                    f.checkCameraPermission();
                }

                return;
            }

            case 2: {
                Map<?, ?> map = (Map)result;
                OtherFileFragment f = this.fragment;
                // The grant map is ignored; openGallery rechecks the permissions itself.
                f.openGallery();

                return;
            }

            default: {
                ActivityResult r = (ActivityResult)result;
                OtherFileFragment f = this.fragment;
                int resCode = r.getResultCode();
                if (resCode == -1) {
                    Intent preview = r.getData();
                    Uri uri = preview.getData();
                    try {
                        // If this throws IOException, the assignment never happens. otherBitmap
                        // then keeps its earlier value, and the check below shows that earlier
                        // image again.
                        f.otherBitmap = ImageLoader.loadBitmap(f.requireContext(), uri);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Toast.makeText(f.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }

                    Bitmap bmp = f.otherBitmap;
                    if (bmp != null) {
                        f.setPreviewImage(bmp);
                    }
                }

                return;
            }
        }
    }
}
