/*
 * Lets the user attach one extra image, preview it and save it into memberInfo. onCreateView binds
 * the single pick area and registers four launchers that report to OtherFileResultCallback. A tap
 * opens a source dialog, and the camera or gallery path then ends in the callback, which stores
 * otherBitmap and calls setPreviewImage. saveFormData writes the image only when one was chosen.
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

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import app.image.ImageLoader;

import app.bank.ActionRouter;
import app.action.TypedHolder;
import app.dialog.MediaPermissionDialog;
import app.intent.IntentUtils2;
import app.util2.DialogUtil;
import app.widget.PromptDialog;

public class OtherFileFragment extends BaseBankFragment {

    public ImageView preview, removeButton;
    public ImageView placeholder;

    /**
     * The chosen image, or null. The result callback assigns it before calling setPreviewImage,
     * and only setPreviewImage(null) clears it.
     */
    public Bitmap otherBitmap;

    /**
     * Created on the first tap and reused on every later tap.
     */
    public PromptDialog dialog;

    /**
     * Set by launchCamera before the capture and read by the camera branch of the callback.
     */
    public Uri cameraImageUri;
    public androidx.activity.result.ActivityResultLauncher cameraPermissionLauncher;
    public androidx.activity.result.ActivityResultLauncher cameraLauncher;
    public androidx.activity.result.ActivityResultLauncher documentLauncher;
    public androidx.activity.result.ActivityResultLauncher pickImageLauncher;

    public RelativeLayout pickArea;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.lottery_invoice_other_file, container, false);

        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.lottery_invoice));

        pickArea = view.findViewById(R.id.otherPickArea);
        removeButton = view.findViewById(R.id.otherRemoveButton);
        preview = view.findViewById(R.id.otherPreview);
        placeholder = view.findViewById(R.id.otherPlaceholder);

        pickArea.setOnClickListener(this);
        removeButton.setOnClickListener(this);

        buildButtons(view.findViewById(R.id.buttonLayout));

        // 建立四支 launcher（提早註冊，之後只負責 launch）
        documentLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new OtherFileResultCallback(this, 2));

        // Kind numbers for OtherFileResultCallback: 2 reruns openGallery after a
        // multiple-permission request, 3 handles the picked image, 1 retries
        // checkCameraPermission, and 0 loads the camera photo. Each kind must stay paired with its
        // contract, because the callback casts the result to that contract's type.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OtherFileResultCallback(this, 3));

        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new OtherFileResultCallback(this, 1));

        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OtherFileResultCallback(this, 0));


        return view;
    }

    @Override
    public final void saveFormData() {
        // With no image, the key is not touched, so memberInfo keeps whatever it held before.
        if (otherBitmap != null) {
            String otherFile = ImageLoader.encode(otherBitmap);
            memberInfo.putString("otherFilePath", otherFile);
        }
    }

    /**
     * Returns true once the picker or MediaPermissionDialog is shown, and false when no read
     * permission is held. API 33 or higher with image or video access goes straight to the picker,
     * API 34 or higher with only user-selected access shows the dialog, and otherwise
     * READ_EXTERNAL_STORAGE decides. For example, API 30 with storage access granted reaches the
     * third branch and launches the picker.
     */
    public final boolean openGallery() {
        // 0 is PackageManager.PERMISSION_GRANTED.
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
            MediaPermissionDialog dialog = MediaPermissionDialog.newInstance(new TypedHolder(
                    this, 13));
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
        // Each call requests one missing permission, and the permission callback calls back in on
        // a grant. CAMERA is settled first, then WRITE_EXTERNAL_STORAGE below API 33, and only
        // then does launchCamera run.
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
        // The photo goes into a new MediaStore row whose Uri is kept in cameraImageUri, because
        // the camera callback reads the image from that Uri.
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.TITLE, requireContext().getString(R.string.save_new_photo));
        values.put(android.provider.MediaStore.Images.Media.DESCRIPTION, requireContext().getString(R.string.save_new_photo));
        cameraImageUri = requireContext().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraImageUri);
        cameraLauncher.launch(intent);
    }

    /**
     * A non-null bitmap shows the preview and remove button and disables the pick area, so
     * removing is the only way to choose again. Null also clears otherBitmap.
     */
    public final void setPreviewImage(Bitmap bitmap) {
        if (bitmap != null) {
            preview.setImageBitmap(bitmap);
            preview.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            pickArea.setEnabled(false);
        } else {
            otherBitmap = null;
            preview.setImageBitmap(null);
            preview.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            placeholder.setVisibility(View.VISIBLE);
            pickArea.setEnabled(true);
        }
    }


    @Override
    public final void onClick(View button) {
        // The remove button goes through the null path of setPreviewImage, which re-enables the
        // pick area.
        switch (button.getId()) {
            case R.id.otherPickArea:
                if (dialog == null) {
                    dialog = new PromptDialog(requireContext(), new ActionRouter(this, 16),  R.color.dialog_select_image_source);
                }
                DialogUtil.trackDialogSized(dialog);
                break;
            case R.id.otherRemoveButton:
                setPreviewImage(null);
                break;
        }
    }

}
