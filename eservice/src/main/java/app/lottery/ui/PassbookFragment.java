/*
 * Collects one image tied to the bank account fields, taken by camera or picked from the gallery,
 * and stores it as Base64 under passbookFilePath in lotteryData. onCreateView binds the views and
 * registers four launchers whose results go to PassbookResultHandler. openGallery and openCamera
 * rely on those launchers, so onCreateView must come first. The slot is active whenever any of
 * bankNo, branchBankNo, accountNumber or passbookFilePath is pending, and the active slot gets tap
 * handlers, is cleared and must hold an image to pass validation. passbookBitmap is the shared
 * state that the result handler and reloadData write and that validation and saving read.
 */
package app.lottery.ui;

import androidx.core.content.ContextCompat;
import com.dorbeza.tcpassapp.tw.R;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import app.dialog.MediaPermissionDialog;
import app.handler.TaggedHandler;
import app.image.ImageLoader;
import app.intent.IntentUtils2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.PromptDialog;

/**
 * 存摺影像上傳頁面。
 * <p>
 * 支援相機拍攝與相簿選取，圖片以 Base64 編碼暫存於 memberDataStore。
 *
 */
public class PassbookFragment extends BaseLotteryFragment {
    // ===== 存摺影像 =====
    public RelativeLayout pickContainer;
    public ImageView removeButton;
    public ImageView addIcon;
    public ImageView imagePreview;
    /**
     * Written by reloadData and PassbookResultHandler; setImage(null) sets it to null.
     */
    public Bitmap passbookBitmap;

    // ===== 權限與啟動器 =====
    public ActivityResultLauncher cameraPermissionLauncher;
    /**
     * Each launcher is registered in onCreateView with a PassbookResultHandler index: 0 for the
     * camera permission, 1 for the multi-permission request, 2 for the gallery pick and 3 for the
     * capture. This mapping differs from OtherFileFragment's, so the two handlers' indices cannot
     * be swapped.
     */
    public ActivityResultLauncher cameraCaptureLauncher;
    public ActivityResultLauncher galleryPermissionLauncher;
    /**
     * captureImage sets this, and PassbookResultHandler's capture branch loads the photo from it.
     */
    public Uri cameraImageUri;
    public ActivityResultLauncher galleryLauncher;
    /**
     * PassbookClickHandler builds this on the first tap and reuses it afterwards.
     */
    public PromptDialog pickerDialog;

    /**
     * 初始化存摺上傳介面，設定拍照與相簿選取啟動器。
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.fragment_bank_passbook, container, false);

        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.id_certified_file));

        pickContainer = layout.findViewById(R.id.passbook_container);
        removeButton = layout.findViewById(R.id.btn_passbook_remove);
        addIcon = layout.findViewById(R.id.ic_passbook_add);
        imagePreview = layout.findViewById(R.id.img_passbook);

        // 動作按鈕列
        addActionButtons(layout.findViewById(R.id.actionPanel));

        // 權限請求 launcher
        galleryPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PassbookResultHandler(this, 1));

        // 相簿 launcher
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PassbookResultHandler(this, 2));

        // 相機權限 launcher
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PassbookResultHandler(this, 0));

        // 相機拍照 launcher
        cameraCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PassbookResultHandler(this, 3));

        return layout;
    }

    /**
     * 重新載入已儲存的存摺影像，將 Base64 編碼解碼後顯示於預覽區域。
     */
    @Override
    public final void reloadData() {
        // The key holds the string that saveInput writes. A blank value leaves the slot untouched,
        // and undecodable bytes give a null bitmap, which setImage treats as empty.
        String passbookFilePath = lotteryData.getString("passbookFilePath");
        if (InputTextUtils.isNotBlank(passbookFilePath)) {
            byte[] byteArray = Base64.decode(passbookFilePath, Base64.DEFAULT);
            passbookBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            setImage(passbookBitmap);
        }
    }

    /**
     * 將存摺影像以 Base64 格式儲存至 memberDataStore。
     */
    @Override
    public final void saveInput() {
        // Unlike OtherFileFragment, this writes without checking for a pending item or a non-null
        // bitmap.
        String localFileBase64 = ImageLoader.encode(passbookBitmap);
        lotteryData.putString("passbookFilePath", localFileBase64);
    }

    /**
     * 對需填寫的項目設定點擊事件，並清除存摺影像。
     */
    @Override
    public final void resetFields() {
        // Any one of the four keys being pending activates the slot. For example, if only
        // accountNumber is pending, the image is still cleared and a new one is required at
        // validation.
        if (containsAnyPendingItem(new String[]{"bankNo", "branchBankNo", "accountNumber", "passbookFilePath"})) {
            pickContainer.setOnClickListener(new PassbookClickHandler(this, 0));
            removeButton.setOnClickListener(new PassbookClickHandler(this, 1));
            passbookBitmap = null;
            setImage(null);
        }
    }

    /**
     * 驗證存摺影像是否已上傳。
     */
    @Override
    public final boolean validateInput() {
        boolean hasPassbookField = containsAnyPendingItem(new String[]{"bankNo", "branchBankNo", "accountNumber", "passbookFilePath"});
        // The same four-key test as resetFields decides whether a missing image blocks. If none of
        // the keys is pending, the check passes even with no image.
        if (passbookBitmap == null && hasPassbookField) {
            DialogUtil.showOkDialog(2131820549, requireContext(), getString(R.string.fm104_other_file_fail));
            return false;
        }
        saveInput();
        return true;
    }

    /**
     * 檢查媒體存取權限並開啟相簿選取圖片。
     */
    public final boolean openGallery() {
        boolean imagesGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        boolean videoGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
        boolean visualGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
        // On API 33 and above, access to images or video opens the picker directly.
        if (Build.VERSION.SDK_INT >= 33 && (imagesGranted || videoGranted)) {
            Intent intent = IntentUtils2.createIntent(Intent.ACTION_PICK, "image/*");
            galleryLauncher.launch(intent);
            return true;
        }
        // When only user-selected access is granted on API 34 and above, a MediaPermissionDialog
        // with a TaggedHandler over this fragment and 17 is shown instead of the picker.
        if (Build.VERSION.SDK_INT >= 34 && visualGranted) {
            MediaPermissionDialog.newInstance(new TaggedHandler(this, 17)).show(getParentFragmentManager(), MediaPermissionDialog.class.getName());
            return true;
        }
        // Older devices, or devices with none of the newer grants, depend on
        // READ_EXTERNAL_STORAGE.
        int storageGrant = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (storageGrant == PackageManager.PERMISSION_GRANTED) {
            Intent intent = IntentUtils2.createIntent(Intent.ACTION_PICK, "image/*");
            galleryLauncher.launch(intent);
            return true;
        }
        // Returns false without requesting anything. When galleryPermissionLauncher's result
        // arrives, its handler calls this method again.
        return false;
    }

    /**
     * 檢查相機與儲存權限並開啟相機拍攝存摺照片。
     */
    public final void openCamera() {
        // One missing permission is requested per round, and PassbookResultHandler re-runs this
        // method after each grant. For example, on API 30 the rounds ask for CAMERA, then
        // WRITE_EXTERNAL_STORAGE, and then capture. A denial ends the chain.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else if (Build.VERSION.SDK_INT >= 33) {
            captureImage();
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            captureImage();
        }
    }

    /**
     * 建立拍照暫存 URI 並啟動相機應用程式。
     */
    public final void captureImage() {
        // The inserted MediaStore row gives the EXTRA_OUTPUT URI the camera writes into, and it is
        // kept for the capture handler to read.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, requireContext().getString(R.string.app_account));
        values.put(MediaStore.Images.Media.DESCRIPTION, requireContext().getString(R.string.app_account));
        cameraImageUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        cameraCaptureLauncher.launch(intent);
    }

    /**
     * 設定存摺影像預覽，有圖時顯示預覽與移除按鈕，無圖時顯示新增圖示。
     *
     * @param uploadFileBitmap 存摺影像 Bitmap，null 則清除顯示
     */
    public final void setImage(Bitmap uploadFileBitmap) {
        // A shown image disables the container so its tap stops firing. Callers assign
        // passbookBitmap themselves, because this branch does not.
        if (uploadFileBitmap != null) {
            imagePreview.setImageBitmap(uploadFileBitmap);
            imagePreview.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            addIcon.setVisibility(View.GONE);
            pickContainer.setEnabled(false);
        } else {
            // Nulling the field means setImage(null) also clears what validateInput checks.
            passbookBitmap = null;
            imagePreview.setImageBitmap(null);
            imagePreview.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            addIcon.setVisibility(View.VISIBLE);
            pickContainer.setEnabled(true);
        }
    }
}
