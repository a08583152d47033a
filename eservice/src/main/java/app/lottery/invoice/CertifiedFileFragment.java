/*
 * Collects a front image and, for some members, a back image, shows each one as a preview and
 * writes both into memberInfo once every required image is present. onCreateView uses memberInfo
 * to decide whether the back image is required, then registers four result launchers that all
 * report to CertifiedFileResultCallback. A tap on either pick area records the side in
 * pickingFront and opens one shared source dialog. The camera path then runs through
 * checkCameraPermission and launchCamera, and the gallery path runs through openGallery. The
 * callback loads the bitmap, stores it in frontBitmap or backBitmap and calls the matching setter,
 * and validate calls saveFormData only when the required bitmaps exist.
 */
package app.lottery.invoice;

import androidx.core.content.ContextCompat;
import com.dorbeza.tcpassapp.tw.R;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import app.dialog.MediaPermissionDialog;
import dispatch.EventDispatcher;
import app.handler2.DelegatingHandler;
import app.image.ImageLoader;
import app.intent.IntentUtils2;
import app.util2.DateUtils;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.PromptDialog;

public class CertifiedFileFragment extends BaseBankFragment {

    public TextView frontHint, backHint;
    public RelativeLayout frontPickArea, backPickArea;
    public ImageView frontPreview, backPreview;
    public ImageView frontRemoveButton, backRemoveButton;
    public ImageView frontPlaceholder, backPlaceholder;

    /**
     * Images chosen so far, or null for none. setFrontImage and setBackImage only write these
     * fields on null, so code that shows a new image must assign the field first, as the result
     * callback does.
     */
    public Bitmap frontBitmap, backBitmap;
    /**
     * Set by onClick before the source dialog opens and read by the result callback to decide
     * which side gets the loaded image. Nothing resets it afterwards.
     */
    public boolean pickingFront = false;
    /**
     * Cleared in onCreateView for members whose back area is hidden. While it is false, validate
     * ignores a missing backBitmap and saveFormData writes no back path.
     */
    public boolean backRequired = true;

    /**
     * Created on the first pick-area tap and reused for both sides. Because the dialog is shared,
     * pickingFront is the only record of which side is being filled.
     */
    public PromptDialog imageSourceDialog;

    /**
     * MediaStore row created by launchCamera just before the capture intent starts; the camera
     * branch of the callback reads the photo back from this Uri.
     */
    public Uri cameraImageUri;
    public androidx.activity.result.ActivityResultLauncher cameraPermissionLauncher;
    public androidx.activity.result.ActivityResultLauncher cameraLauncher;
    public androidx.activity.result.ActivityResultLauncher documentLauncher;
    public androidx.activity.result.ActivityResultLauncher pickImageLauncher;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.lottery_invoice_certified_file, container, false);

        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.lottery_invoice));

        frontHint = view.findViewById(R.id.frontHint);
        frontPickArea = view.findViewById(R.id.frontPickArea);
        frontPreview = view.findViewById(R.id.frontPreview);
        frontRemoveButton = view.findViewById(R.id.frontRemoveButton);
        frontPlaceholder = view.findViewById(R.id.frontPlaceholder);
        frontPickArea.setOnClickListener(this);
        frontRemoveButton.setOnClickListener(this);

        backHint = view.findViewById(R.id.backHint);
        backPickArea = view.findViewById(R.id.backPickArea);
        backPreview = view.findViewById(R.id.backPreview);
        backRemoveButton = view.findViewById(R.id.backRemoveButton);
        backPlaceholder = view.findViewById(R.id.backPlaceholder);
        backPickArea.setOnClickListener(this);
        backRemoveButton.setOnClickListener(this);

        buildButtons(view.findViewById(R.id.buttonLayout));

        // check taiwanese
        String isTaiwanese = memberInfo.getString("isTaiwanese");
        // Only the exact value "N" takes this branch; any other value, including null, falls
        // through to the birthdate check. For example, "N" hides the back area and makes the front
        // image the only required one.
        if ("N".equals(isTaiwanese)) {
            frontHint.setText(InputTextUtils.toHighlightedHtml(getString(R.string.lottery_invoice_foreign_no_tax_id_msg)));
            backHint.setVisibility(View.GONE);
            backPickArea.setVisibility(View.GONE);
            backBitmap = null;
            backRequired = false;
        }
        // check adult
        else {
            String birthText = memberInfo.getString("birthdate");
            java.util.Calendar adult = DateUtils.parse(6, birthText);
            boolean isAdult = DateUtils.isAdult(adult);
            // A member who is not an adult gets the same single-image layout as the "N" case.
            // Adults keep both pick areas, and backRequired stays true.
            if (!isAdult) {
                frontHint.setText(InputTextUtils.toHighlightedHtml(getString(R.string.lottery_invoice_minor_no_tax_id_msg)));
                backHint.setVisibility(View.GONE);
                backPickArea.setVisibility(View.GONE);
                backBitmap = null;
                backRequired = false;
            }
        }

        // 建立四支 launcher（提早註冊，之後只負責 launch）
        documentLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CertifiedFileResultCallback(this, 1));

        // Each launcher gets its own callback whose kind number picks the branch in
        // CertifiedFileResultCallback: 1 reruns openGallery after a multiple-permission request, 3
        // handles the picked image, 0 retries checkCameraPermission after a single permission
        // result, and 2 loads the camera photo. A kind must stay paired with its contract, because
        // the callback casts the result to that contract's type.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CertifiedFileResultCallback(this, 3));

        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CertifiedFileResultCallback(this, 0));

        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CertifiedFileResultCallback(this, 2));

        return view;
    }

    @Override
    public final void saveFormData() {
        // ImageLoader.encode turns the bitmap into the string stored under the path key; validate
        // calls this only after checking that frontBitmap is set.
        String frontFile = ImageLoader.encode(frontBitmap);
        memberInfo.putString("certifiedFileFrontPath", frontFile);
        // When the back image is not required, the back key is not written at all, so any value
        // memberInfo already held under it stays.
        if (backRequired) {
            String backFile = ImageLoader.encode(backBitmap);
            memberInfo.putString("certifiedFileBackPath", backFile);
        }
    }

    @Override
    public final boolean validate() {
        // Messages for every missing image are gathered first, front before back, so a single
        // dialog lists all of them.
        StringBuilder message = new StringBuilder();
        if (frontBitmap == null) {
            // The field name is the hint text minus its first two characters. The hint must hold
            // at least two characters, or substring throws.
            String field = frontHint.getText().toString().substring(2);
            message.append(InputTextUtils.uploadPromptMessage(field));
        }
        if (backBitmap == null && backRequired) {
            String field = backHint.getText().toString().substring(2);
            message.append(InputTextUtils.uploadPromptMessage(field));
        }
        // If any image is missing, the dialog is shown and false is returned with nothing saved;
        // saveFormData runs only when the message stays empty.
        if (!message.toString().isEmpty()) {
            DialogUtil.showOkDialog(R.style.attention, requireContext(), message.toString());
            return false;
        }

        saveFormData();
        return true;
    }

    /**
     * Opens the image picker only when a read permission is already held, and returns whether
     * anything was started. The branches run in order: API 33 or higher with image or video access
     * launches the picker, API 34 or higher with only user-selected access shows
     * MediaPermissionDialog, and any level with READ_EXTERNAL_STORAGE launches the picker. For
     * example, API 34 with only partial access fails the first branch and shows the dialog. With
     * none of these permissions, nothing is requested and the result is false.
     */
    public final boolean openGallery() {
        // A result of 0 equals PackageManager.PERMISSION_GRANTED. All three checks run up front,
        // and the API level then decides which of them counts.
        boolean imagesGranted = ContextCompat.checkSelfPermission(requireContext(), permission.READ_MEDIA_IMAGES) == 0;
        boolean videoGranted = ContextCompat.checkSelfPermission(requireContext(), permission.READ_MEDIA_VIDEO) == 0;
        boolean visualGranted = ContextCompat.checkSelfPermission(requireContext(), permission.READ_MEDIA_VISUAL_USER_SELECTED) == 0;

        // 1️⃣ Android 13+，已授權圖片或影片
        if (Build.VERSION.SDK_INT >= 33 && (imagesGranted || videoGranted)) {
            Intent intent = IntentUtils2.createIntent(Intent.ACTION_PICK, "image/*");
            pickImageLauncher.launch(intent);
            return true;
        }
        // 2️⃣ Android 14+，僅授權部分照片
        else if (Build.VERSION.SDK_INT >= 34 && visualGranted) {
            MediaPermissionDialog dialog = MediaPermissionDialog.newInstance(new DelegatingHandler(
                    this, 16));
            dialog.show(getParentFragmentManager(), MediaPermissionDialog.class.getName());
            return true;
        }
        // 舊版儲存權限
        else if (ContextCompat.checkSelfPermission(requireContext(), permission.READ_EXTERNAL_STORAGE) == 0) {
            Intent intent = IntentUtils2.createIntent(Intent.ACTION_PICK, "image/*");
            pickImageLauncher.launch(intent);
            return true;
        }
        // ❌ 無權限
        return false;
    }

    // 檢查並發起拍照
    public final void checkCameraPermission() {
        // Each call requests at most one missing permission, and a grant makes the callback call
        // this method again. The chain therefore settles the camera first, then storage below API
        // 33, then the capture. Example on API 30 with nothing granted: the first call asks for
        // CAMERA, the grant re-enters and asks for WRITE_EXTERNAL_STORAGE, and the second grant
        // re-enters and calls launchCamera. A denial ends the chain with nothing shown.
        if (ContextCompat.checkSelfPermission(getActivity(), permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(permission.CAMERA);
        } else if (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(getActivity(), permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(permission.WRITE_EXTERNAL_STORAGE);
        } else {
            launchCamera();
        }
    }

    // 啟動相機並建立 output Uri
    public final void launchCamera() {
        // A new MediaStore image row is inserted before launching so the camera app has a Uri to
        // write into. The Uri is kept in cameraImageUri because the callback reads the photo from
        // that field, not from the result intent.
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.TITLE, requireContext().getString(R.string.save_new_photo));
        values.put(android.provider.MediaStore.Images.Media.DESCRIPTION, requireContext().getString(R.string.save_new_photo));
        cameraImageUri = requireContext().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraImageUri);
        cameraLauncher.launch(cameraIntent);
    }

    /**
     * A non-null bitmap shows the preview and remove button and disables the pick area, so a
     * second pick cannot start while an image is shown. Null clears frontBitmap and restores the
     * empty state.
     */
    public final void setFrontImage(Bitmap bitmap) {
        if (bitmap != null) {
            frontPreview.setImageBitmap(bitmap);
            frontPreview.setVisibility(View.VISIBLE);
            frontRemoveButton.setVisibility(View.VISIBLE);
            frontPlaceholder.setVisibility(View.GONE);
            frontPickArea.setEnabled(false);
        } else {
            frontBitmap = null;
            frontPreview.setImageBitmap(null);
            frontPreview.setVisibility(View.GONE);
            frontRemoveButton.setVisibility(View.GONE);
            frontPlaceholder.setVisibility(View.VISIBLE);
            frontPickArea.setEnabled(true);
        }
    }

    /**
     * Works the same way for the back side, clearing backBitmap only on the null path.
     */
    public final void setBackImage(Bitmap b) {
        if (b != null) {
            backPreview.setImageBitmap(b);
            backPreview.setVisibility(View.VISIBLE);
            backRemoveButton.setVisibility(View.VISIBLE);
            backPlaceholder.setVisibility(View.GONE);
            backPickArea.setEnabled(false);
        } else {
            backBitmap = null;
            backPreview.setImageBitmap(null);
            backPreview.setVisibility(View.GONE);
            backRemoveButton.setVisibility(View.GONE);
            backPlaceholder.setVisibility(View.VISIBLE);
            backPickArea.setEnabled(true);
        }
    }


    /**
     * Both pick areas share one dialog and differ only in the pickingFront value set before it
     * opens. Each remove button resets its side through the setter's null path, which also
     * re-enables that pick area, the only way to choose again.
     */
    @Override
    public final void onClick(View button) {
        int kind = button.getId();
        switch (kind) {
            case R.id.frontPickArea:
                pickingFront = true;
                if (imageSourceDialog == null) {
                    imageSourceDialog = new PromptDialog(requireContext(), new EventDispatcher(
                            this, 15),  R.color.dialog_select_image_source);
                }
                DialogUtil.trackDialogSized(imageSourceDialog);
                break;

            case R.id.frontRemoveButton:
                setFrontImage(null);
                break;

            case R.id.backPickArea:
                pickingFront = false;
                if (imageSourceDialog == null) {
                    imageSourceDialog = new PromptDialog(requireContext(), new EventDispatcher(
                            this, 15),  R.color.dialog_select_image_source);
                }
                DialogUtil.trackDialogSized(imageSourceDialog);
                break;

            case R.id.backRemoveButton:
                setBackImage(null);
                break;
        }
    }
}
