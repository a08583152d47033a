/*
 * Routes an activity result to a ReceiptAddFragment, choosing the branch by the type fixed at
 * construction. Type 0 decodes the image at the Uri the result returns, and type 1 decodes the
 * camera image at the fragment's cameraImageUri. Type 2 takes a single permission answer, and any
 * other value takes a permission map. Each branch casts value to the class it expects, so a type
 * that does not match the result's class throws ClassCastException.
 */
package app.invoice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.provider.MediaStore;
import android.widget.Toast;

import java.io.IOException;
import java.util.Map;

public final class ActivityResultHandler implements ActivityResultCallback {
   /**
    * Picks the branch in onActivityResult: 0, 1 and 2 each have their own case, and every other
    * value falls to the permission-map case.
    */
   public final int type;
   public final ReceiptAddFragment fragment;

   public ActivityResultHandler(ReceiptAddFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onActivityResult(Object value) {
      switch (this.type) {
         case 0: {
            ActivityResult result = (ActivityResult)value;
            ReceiptAddFragment target = this.fragment;
            // Any result other than RESULT_OK leaves the fragment unchanged.
            if (result.getResultCode() == Activity.RESULT_OK) {
               Uri uri = result.getData().getData();

               try {
                  // If decoding throws, selectedBitmap is cleared, so no earlier image is shown
                  // again.
                  target.selectedBitmap = MediaStore.Images.Media.getBitmap(target.requireContext().getContentResolver(), uri);
               } catch (IOException e) {
                  target.selectedBitmap = null;
                  e.printStackTrace();
                  Toast.makeText(target.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
               }

               Bitmap bitmap = target.selectedBitmap;
               if (bitmap != null) {
                  target.setReceiptImage(bitmap);
               }
            }
            break;
         }
         case 1: {
            ActivityResult result = (ActivityResult)value;
            ReceiptAddFragment target = this.fragment;
            if (result.getResultCode() == Activity.RESULT_OK) {
               try {
                  // Decoding reads target.cameraImageUri, so that field must hold the capture
                  // location before this result arrives; any failure is only printed, with no
                  // message to the user.
                  target.selectedBitmap = MediaStore.Images.Media.getBitmap(target.requireContext().getContentResolver(), target.cameraImageUri);
                  target.setReceiptImage(target.selectedBitmap);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
            break;
         }
         case 2:
            // value is a Boolean here; only a grant continues to checkCameraPermission, and a
            // denial does nothing.
            if ((Boolean)value) {
               ReceiptAddFragment target = this.fragment;
               target.checkCameraPermission();
            }
            break;
         default:
            // The map's entries are not read; pickImageIfPermitted runs for every result of this
            // type.
            Map permissions = (Map)value;
            this.fragment.pickImageIfPermitted();
      }

   }
}
