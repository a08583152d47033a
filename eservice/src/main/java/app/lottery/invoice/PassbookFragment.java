/*
 * Collects the required passbook image: the user picks one from the gallery or takes a photo, sees
 * a preview, and cannot move on until an image exists. onCreateView registers four launchers that
 * report to PassbookResultCallback. A tap on the pick area opens a source dialog, after which
 * checkCameraPermission and launchCamera, or openGallery, start the chosen path. The callback
 * stores passbookBitmap and calls setPreviewImage, and validate saves the encoded image into
 * memberInfo only when passbookBitmap is set.
 */
package app.lottery.invoice;

import androidx.core.content.ContextCompat;
import com.dorbeza.tcpassapp.tw.R;

import android.Manifest.permission;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import app.image.ImageLoader;

import app.dialog.MediaPermissionDialog;
import app.handler.TaggedHandler;
import app.handler2.DelegatingHandler;
import app.intent.IntentUtils2;
import app.util2.DialogUtil;
import app.widget.PromptDialog;

public class PassbookFragment extends BaseBankFragment {

    public ImageView preview, placeholder, removeButton;
    /**
     * The current image, or null. validate refuses to continue while it is null.
     */
    public Bitmap passbookBitmap;

    /**
     * Built on the first tap and reused on every later tap.
     */
    public PromptDialog dialog;

    /**
     * Uri of the MediaStore row created for the current capture; the camera callback loads the
     * photo from it.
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
        View view = inflater.inflate(R.layout.lottery_invoice_passbook_file, container, false);

        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.lottery_invoice));

        // 初始化元件
        pickArea = view.findViewById(R.id.passbookPickArea);
        removeButton = view.findViewById(R.id.passbookRemoveButton);
        placeholder = view.findViewById(R.id.passbookPlaceholder);
        preview = view.findViewById(R.id.passbookPreview);

        pickArea.setOnClickListener(this);
        removeButton.setOnClickListener(this);

        buildButtons(view.findViewById(R.id.buttonLayout));

        // 建立四支 launcher（註冊一次，後續僅呼叫 launch）
        documentLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PassbookResultCallback(this, 0));

        // Kinds for PassbookResultCallback: 0 reruns openGallery after a multiple-permission
        // request, 3 handles the picked image, 1 retries checkCameraPermission, and 2 loads the
        // camera photo. Changing a kind without changing its contract breaks the callback's cast
        // of the result.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PassbookResultCallback(this, 3));

        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PassbookResultCallback(this, 1));

        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PassbookResultCallback(this, 2));

        return view;
    }

    @Override
    public final void saveFormData() {
        // validate calls this only after its null check on passbookBitmap.
        String passbookFile = ImageLoader.encode(passbookBitmap);
        memberInfo.putString("passbookFilePath", passbookFile);
    }

    @Override
    public final boolean validate() {
        // 判斷照片是否存在
        if (passbookBitmap == null) {
            DialogUtil.showOkDialog(R.style.attention, requireContext(), getString(R.string.lottery_invoice_passbook_upload_msg));
            return false;
        }
        // 照片存在就繼續執行存檔
        saveFormData();
        return true;
    }

    // ===== Helper functions =====

    public final boolean openGallery() {
        // Each check compares with 0, which is PackageManager.PERMISSION_GRANTED. The branches
        // below are tried in order, and the method returns true when it started the picker or
        // showed MediaPermissionDialog. For example, API 34 with only user-selected access fails
        // the first branch and shows the dialog. With no read permission at all, nothing is
        // requested and the result is false.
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
            MediaPermissionDialog dialog = MediaPermissionDialog.newInstance(new TaggedHandler(
                    this, 15));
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

    public final void checkCameraPermission() {
        // Requests at most one permission per call, and the callback calls this again after a
        // grant. On API 30 with nothing granted, it asks for CAMERA, then WRITE_EXTERNAL_STORAGE,
        // then launches the camera. A denial stops the chain.
        if (ContextCompat.checkSelfPermission(getActivity(), permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(permission.CAMERA);
        } else if (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(getActivity(), permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(permission.WRITE_EXTERNAL_STORAGE);
        } else {
            launchCamera();
        }
    }

    public final void launchCamera() {
        // A new MediaStore row gives the camera app an output Uri. Keeping it in cameraImageUri
        // lets the callback read the photo after the capture returns.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, requireContext().getString(R.string.save_new_photo));
        values.put(MediaStore.Images.Media.DESCRIPTION, requireContext().getString(R.string.save_new_photo));
        cameraImageUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        cameraLauncher.launch(cameraIntent);
    }

    // 依據有無照片，恢復相關狀態
    public final void setPreviewImage(Bitmap bitmap) {
        // Only the null path clears passbookBitmap, so callers store a new bitmap in the field
        // before passing it here. A shown image disables the pick area, leaving the remove button
        // as the way back to picking.
        if (bitmap != null) {
            preview.setImageBitmap(bitmap);
            preview.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
            pickArea.setEnabled(false);
        } else {
            passbookBitmap = null;
            preview.setImageBitmap(null);
            preview.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            placeholder.setVisibility(View.VISIBLE);
            pickArea.setEnabled(true);
        }
    }

    // 存摺影本檔案 點擊事件
    @Override
    public final void onClick(View button) {
        // Removing goes through setPreviewImage(null), which also clears passbookBitmap, so
        // validate then blocks until a new image is chosen.
        switch (button.getId()) {
            case R.id.passbookPickArea:
                if (dialog == null) {
                    dialog = new PromptDialog(
                            requireContext(),
                            new DelegatingHandler(this, 17),
                             R.color.dialog_select_image_source
                    );
                }
                DialogUtil.trackDialogSized(dialog);
                break;
            case R.id.passbookRemoveButton:
                setPreviewImage(null);
                break;
        }
    }
}
