/*
 * Lets the user attach one extra document image, taken by camera or picked from the gallery, and
 * keeps it as a Base64 string under otherFilePath in lotteryData. onCreateView binds the views and
 * registers four launchers whose results go to OtherFileResultHandler. openGallery and openCamera
 * use those launchers, so onCreateView must run first. Tap handling, validation and saving take
 * effect only while otherFilePath is a pending item. otherBitmap is the shared state: the result
 * handler and reloadData write it, setImage(null) clears it, and validateInput and saveInput read
 * it.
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

import app.action.TypedHolder;
import app.dialog.MediaPermissionDialog;
import app.image.ImageLoader;
import app.intent.IntentUtils2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.PromptDialog;

/**
 * 其他文件影像上傳頁面。
 * <p>
 * 支援相機拍攝與相簿選取，圖片以 Base64 編碼暫存。
 */
public class OtherFileFragment extends BaseLotteryFragment {
    // ===== 證件影像 =====
    public RelativeLayout pickContainer;
    public ImageView removeButton;
    public ImageView addIcon;
    public ImageView imagePreview;
    /**
     * Written by reloadData and by OtherFileResultHandler after a pick or capture; setImage(null)
     * sets it back to null.
     */
    public Bitmap otherBitmap;

    // ===== 權限與啟動器 =====
    public ActivityResultLauncher cameraPermissionLauncher;
    public ActivityResultLauncher cameraCaptureLauncher;
    public ActivityResultLauncher galleryPermissionLauncher;
    /**
     * captureImage sets this, and OtherFileResultHandler's capture branch loads the photo from it.
     */
    public Uri cameraImageUri;
    public ActivityResultLauncher galleryLauncher;
    /**
     * OtherFileClickHandler creates this on the first tap and reuses it on later taps.
     */
    public PromptDialog pickerDialog;

    /**
     * 初始化其他文件上傳介面，設定拍照與相簿選取啟動器。
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.fragment_bank_other_file, container, false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.id_certified_file));
        pickContainer = layout.findViewById(R.id.file_container);
        removeButton = layout.findViewById(R.id.btn_file_remove);
        addIcon = layout.findViewById(R.id.ic_file_add);
        imagePreview = layout.findViewById(R.id.img_file);
        addActionButtons(layout.findViewById(R.id.actionPanel));

        // The handler index picks the branch: 0 is the gallery permission request, whose result
        // re-runs openGallery; 1 is the gallery pick; 2 is the camera permission, where a grant
        // re-runs openCamera; 3 is the capture.
        galleryPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new OtherFileResultHandler(this, 0));

        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OtherFileResultHandler(this, 1));

        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new OtherFileResultHandler(this, 2));

        cameraCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OtherFileResultHandler(this, 3));

        return layout;
    }

    /**
     * 重新載入已儲存的證件影像，將 Base64 編碼解碼後顯示於預覽區域。
     */
    @Override
    public final void reloadData() {
        // The key holds the string that saveInput writes. A blank value leaves the slot untouched,
        // and bytes that do not decode give a null bitmap, which setImage treats as empty.
        String otherFilePath = lotteryData.getString("otherFilePath");
        if (InputTextUtils.isNotBlank(otherFilePath)) {
            byte[] byteArray = Base64.decode(otherFilePath, Base64.DEFAULT);
            otherBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            setImage(otherBitmap);
        }
    }

    /**
     * 將證件影像以 Base64 格式儲存至 memberDataStore。
     */
    @Override
    public final void saveInput() {
        // Writes only for a pending item that has an image, so a non-pending item keeps whatever
        // was stored for it before.
        if (otherBitmap != null && isPendingItem("otherFilePath")) {
            String otherFileBase64 = ImageLoader.encode(otherBitmap);
            lotteryData.putString("otherFilePath", otherFileBase64);
        }
    }

    /**
     * 對需填寫的項目設定點擊事件，並清除證件影像。
     */
    @Override
    public final void resetFields() {
        // Only a pending item gets listeners from this method: index 0 on the container and 1 on
        // the remove button. Emptying the slot here means reloadData has to run afterwards for a
        // stored image to show again.
        if (isPendingItem("otherFilePath")) {
            pickContainer.setOnClickListener(new OtherFileClickHandler(this, 0));
            removeButton.setOnClickListener(new OtherFileClickHandler(this, 1));
            otherBitmap = null;
            setImage(null);
        }
    }

    /**
     * 驗證證件影像是否已上傳。
     */
    @Override
    public final boolean validateInput() {
        // A missing image blocks only while otherFilePath is pending. A non-pending item passes
        // with no image, and saveInput then writes nothing.
        if (otherBitmap == null && isPendingItem("otherFilePath")) {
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
        // On API 33 and above, access to images or video opens the picker at once. Access that is
        // only user-selected, on API 34 and above, leads to the dialog below instead.
        if (Build.VERSION.SDK_INT >= 33 && (imagesGranted || videoGranted)) {
            Intent intent = IntentUtils2.createIntent(Intent.ACTION_PICK, "image/*");
            galleryLauncher.launch(intent);
            return true;
        }
        if (Build.VERSION.SDK_INT >= 34 && visualGranted) {
            // The dialog receives a TypedHolder over this fragment and 15, and the picker is not
            // launched here.
            MediaPermissionDialog.newInstance(new TypedHolder(this, 15)).show(getParentFragmentManager(), MediaPermissionDialog.class.getName());
            return true;
        }
        // Older devices, or devices with none of the newer grants, depend on READ_EXTERNAL_STORAGE
        // alone.
        int storageGrant = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (storageGrant == PackageManager.PERMISSION_GRANTED) {
            Intent intent = IntentUtils2.createIntent(Intent.ACTION_PICK, "image/*");
            galleryLauncher.launch(intent);
            return true;
        }
        // Returns false without asking for anything. When galleryPermissionLauncher's result
        // arrives, its handler calls this method again to re-check.
        return false;
    }

    /**
     * 檢查相機與儲存權限並開啟相機拍攝證件照片。
     */
    public final void openCamera() {
        // One missing permission is asked for per round, and a grant re-runs this method through
        // OtherFileResultHandler. For example, on API 30 with neither permission granted, the
        // first round asks for CAMERA, the second for WRITE_EXTERNAL_STORAGE, and the third
        // captures. A denial ends the chain.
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
        // The inserted MediaStore row supplies the EXTRA_OUTPUT URI. It is kept in cameraImageUri
        // because the capture handler reads the photo from there.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, requireContext().getString(R.string.app_account));
        values.put(MediaStore.Images.Media.DESCRIPTION, requireContext().getString(R.string.app_account));
        cameraImageUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        cameraCaptureLauncher.launch(intent);
    }

    /**
     * 設定證件影像預覽，有圖時顯示預覽與移除按鈕，無圖時顯示新增圖示。
     *
     * @param uploadFileBitmap 證件影像 Bitmap，null 則清除顯示
     */
    public final void setImage(Bitmap uploadFileBitmap) {
        // A shown image disables the container so its tap no longer fires. This branch leaves
        // otherBitmap for callers to assign.
        if (uploadFileBitmap != null) {
            imagePreview.setImageBitmap(uploadFileBitmap);
            imagePreview.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            addIcon.setVisibility(View.GONE);
            pickContainer.setEnabled(false);
        } else {
            // Nulling the field here means setImage(null) also clears what validateInput checks.
            otherBitmap = null;
            imagePreview.setImageBitmap(null);
            imagePreview.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            addIcon.setVisibility(View.VISIBLE);
            pickContainer.setEnabled(true);
        }
    }
}
