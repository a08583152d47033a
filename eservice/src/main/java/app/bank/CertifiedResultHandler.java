/*
 * Receives the results of CertifiedFileFragment's three launchers and writes them directly into
 * that fragment's public fields and views. The type fixed at construction chooses the role:
 * re-running the camera permission chain, loading the camera output from the fragment's photoUri,
 * or loading a gallery image from the returned intent. The fragment's frontSelected flag decides
 * whether the front or back photo receives the image. A successful load also sets pendingSlot,
 * which the fragment's onResume uses to start an upload.
 */
package app.bank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;

import app.image.ImageLoader;

import java.io.IOException;

public final class CertifiedResultHandler implements androidx.activity.result.ActivityResultCallback {

    /**
     * Fixed per instance; the fragment registers one handler each with 0, 1 and 2.
     */
    public final int type;

    public final CertifiedFileFragment fragment;

    public CertifiedResultHandler(CertifiedFileFragment certifiedFileFragment, int type) {
        this.type = type;
        this.fragment = certifiedFileFragment;
    }

    // type 0: permission result, 1: camera capture, otherwise: gallery pick
    @Override
    public final void onActivityResult(Object obj) {
        int type = this.type;
        CertifiedFileFragment certifiedFileFragment = this.fragment;
        switch (type) {
            case 0:
                Boolean bool = (Boolean) obj;
                // A grant calls launchCamera again so it can request the next permission or open
                // the camera. A denial does nothing.
                if (bool.booleanValue()) {
                    certifiedFileFragment.launchCamera();
                    return;
                }
                return;
            case 1:
                ActivityResult activityResult = (ActivityResult) obj;
                // A cancelled or failed capture leaves the fragment unchanged. Reading photoUri
                // works because startCameraIntent stored it before the camera was launched.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    try {
                        if (certifiedFileFragment.frontSelected) {
                            Bitmap frontImage = ImageLoader.loadBitmap(certifiedFileFragment.requireContext(), certifiedFileFragment.photoUri);
                            certifiedFileFragment.frontBitmap = frontImage;
                            certifiedFileFragment.frontPhoto.setImageBitmap(frontImage);
                            certifiedFileFragment.frontPhoto.setVisibility(View.VISIBLE);
                            certifiedFileFragment.frontPlaceholder.setVisibility(View.GONE);
                            certifiedFileFragment.frontDeleteIcon.setVisibility(View.VISIBLE);
                            // 0 marks the front side and 1 the back; either value makes the
                            // fragment's onResume start an upload.
                            certifiedFileFragment.pendingSlot = 0;
                        } else {
                            Bitmap backImage = ImageLoader.loadBitmap(certifiedFileFragment.requireContext(), certifiedFileFragment.photoUri);
                            certifiedFileFragment.backBitmap = backImage;
                            certifiedFileFragment.backPhoto.setImageBitmap(backImage);
                            certifiedFileFragment.backPhoto.setVisibility(View.VISIBLE);
                            certifiedFileFragment.backPlaceholder.setVisibility(View.GONE);
                            certifiedFileFragment.backDeleteIcon.setVisibility(View.VISIBLE);
                            certifiedFileFragment.pendingSlot = 1;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    // The picked image's URI comes from the data of the intent returned by the
                    // gallery.
                    Uri data = activityResult2.getData().getData();
                    try {
                        if (certifiedFileFragment.frontSelected) {
                            certifiedFileFragment.frontBitmap = ImageLoader.loadBitmap(certifiedFileFragment.requireContext(), data);
                        } else {
                            certifiedFileFragment.backBitmap = ImageLoader.loadBitmap(certifiedFileFragment.requireContext(), data);
                        }
                    } catch (IOException e) {
                        // An IOException returns before any view changes.
                        e.printStackTrace();
                        return;
                    }
                    // Views and pendingSlot change only when the loaded bitmap is non-null.
                    if (certifiedFileFragment.frontSelected) {
                        Bitmap bitmap = certifiedFileFragment.frontBitmap;
                        if (bitmap != null) {
                            certifiedFileFragment.frontPhoto.setImageBitmap(bitmap);
                            certifiedFileFragment.frontPhoto.setVisibility(View.VISIBLE);
                            certifiedFileFragment.frontPlaceholder.setVisibility(View.GONE);
                            certifiedFileFragment.frontDeleteIcon.setVisibility(View.VISIBLE);
                            certifiedFileFragment.pendingSlot = 0;
                            return;
                        }
                        return;
                    }
                    Bitmap bitmap2 = certifiedFileFragment.backBitmap;
                    if (bitmap2 != null) {
                        certifiedFileFragment.backPhoto.setImageBitmap(bitmap2);
                        certifiedFileFragment.backPhoto.setVisibility(View.VISIBLE);
                        certifiedFileFragment.backPlaceholder.setVisibility(View.GONE);
                        certifiedFileFragment.backDeleteIcon.setVisibility(View.VISIBLE);
                        certifiedFileFragment.pendingSlot = 1;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
