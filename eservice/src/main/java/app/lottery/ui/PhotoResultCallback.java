/*
 * Receives activity results for CertifiedFileFragment, handling each by mode: mode 0 is a single
 * permission answer, mode 1 a permission map, mode 2 a camera capture, and any other mode a
 * gallery pick. Captured and picked images are decoded by ImageLoader into frontBitmap or
 * backBitmap, chosen by the owner's pendingPermission flag, and then shown.
 */
package app.lottery.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.image.ImageLoader;

import java.io.IOException;
import java.util.Map;

public final class PhotoResultCallback implements ActivityResultCallback {
    public final int mode;
    public final CertifiedFileFragment owner;

    public PhotoResultCallback(CertifiedFileFragment f, int mode) {
        this.mode = mode;
        this.owner = f;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0: {
                Boolean isGranted = (Boolean) obj;
                CertifiedFileFragment owner = this.owner;
                // The camera opens only when permission was granted; a denial does nothing.
                if (isGranted) {
                    owner.openCamera();
                }
                return;
            }
            case 1: {
                Map map = (Map) obj;
                // The map's contents are not read; the gallery opens whenever this result arrives.
                this.owner.openGallery();
                return;
            }
            case 2: {
                ActivityResult result = (ActivityResult) obj;
                CertifiedFileFragment owner = this.owner;

                // Any result code other than RESULT_OK, such as a cancelled capture, leaves both
                // bitmaps untouched. The photo is read from the owner's cameraImageUri, not from
                // the returned intent.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        if (owner.pendingPermission) {
                            owner.frontBitmap =
                                ImageLoader.loadBitmap(owner.getActivity(), owner.cameraImageUri);
                            owner.setFrontImage(owner.frontBitmap);
                        } else {
                            owner.backBitmap =
                                ImageLoader.loadBitmap(owner.getActivity(), owner.cameraImageUri);
                            owner.setBackImage(owner.backBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                CertifiedFileFragment owner = this.owner;

                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The picked image's URI comes from the returned intent.
                    Uri data = result.getData().getData();

                    try {
                        if (owner.pendingPermission) {
                            owner.frontBitmap = ImageLoader.loadBitmap(owner.getActivity(), data);
                        } else {
                            owner.backBitmap = ImageLoader.loadBitmap(owner.getActivity(), data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // If loading threw, the field keeps its earlier bitmap, so that side's
                    // previous picture is set again; with no earlier bitmap nothing is set.
                    if (owner.pendingPermission) {
                        Bitmap frontBitmap = owner.frontBitmap;
                        if (frontBitmap != null) {
                            owner.setFrontImage(frontBitmap);
                        }
                    } else {
                        Bitmap backBitmap = owner.backBitmap;
                        if (backBitmap != null) {
                            owner.setBackImage(backBitmap);
                        }
                    }
                }

                return;
            }
        }
    }
}
