/*
 * Collects the front image of an identity document and, when it applies, the back image, and keeps
 * each as a Base64 string in lotteryData under certifiedFileFrontPath and certifiedFileBackPath.
 * onCreateView binds the views and decides from lotteryData whether the back side applies. It also
 * registers the four result launchers that openGallery, openCamera and captureImage use, so it has
 * to run before any of them. resetFields attaches tap handlers to pending slots only and empties
 * them, reloadData turns stored strings back into bitmaps, and validateInput blocks until the
 * required bitmaps exist and then calls saveInput. Validation and saving read the bitmap fields,
 * not the views.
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
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import app.handler2.DelegatingHandler;
import app.dialog.MediaPermissionDialog;
import app.image.ImageLoader;
import app.intent.IntentUtils2;
import app.util2.DateUtils;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.PromptDialog;

/**
 * 證件上傳頁面。
 * <p>
 * 上傳證件正反面影像，依會員資料決定是否需要反面。
 * 圖片可透過相機拍攝或相簿選取，並以 Base64 編碼存入 memberDataStore 暫存資料。
 */
public class CertifiedFileFragment extends BaseLotteryFragment {
    // ===== 正面證件 =====
    public TextView frontLabel;
    public RelativeLayout frontContainer;
    public ImageView frontImage;
    public ImageView frontRemoveButton;
    public ImageView frontAddIcon;
    /**
     * The current front image. reloadData fills it, setFrontImage(null) resets it to null, and
     * validateInput and saveInput read it.
     */
    public Bitmap frontBitmap;

    // ===== 反面證件（非台灣會員隱藏） =====
    public TextView backLabel;
    public RelativeLayout backContainer;
    public ImageView backImage;
    public ImageView backRemoveButton;
    public ImageView backAddIcon;
    /**
     * The current back image. It stays null while the back side is hidden, and setBackImage(null)
     * resets it.
     */
    public Bitmap backBitmap;
    /**
     * Starts true and is switched off in onCreateView for members marked non-Taiwanese or not
     * adult. When false, a missing back image does not block validation, and saveInput neither
     * writes nor removes certifiedFileBackPath, so any back value stored earlier stays in
     * lotteryData.
     */
    public boolean backRequired = true;

    // ===== 權限與啟動器 =====
    public boolean pendingPermission = false;
    /**
     * All four launchers are registered in onCreateView and stay null until then. They share the
     * PhotoResultCallback type and differ only by the index passed to it: 1 for the
     * multi-permission request, 3 for the gallery pick, 0 for the camera permission and 2 for the
     * capture.
     */
    public ActivityResultLauncher cameraPermissionLauncher;
    public ActivityResultLauncher cameraCaptureLauncher;
    public ActivityResultLauncher frontPermissionLauncher;
    /**
     * captureImage sets this to the MediaStore entry that the camera app writes into, so the
     * captured photo can be read from it afterwards.
     */
    public Uri cameraImageUri;
    public ActivityResultLauncher galleryLauncher;
    public PromptDialog imageSourceDialog;

    /**
     * 初始化證件上傳介面，設定正/反面拍照與相簿選取啟動器，
     * 並依會員資料調整提示文字與是否顯示反面欄位。
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.fragment_bank_certified_file, container, false);

        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.id_certified_file));

        // 正面證件
        frontLabel = layout.findViewById(R.id.txt_front);
        frontContainer = layout.findViewById(R.id.front_container);
        frontImage = layout.findViewById(R.id.img_front);
        frontRemoveButton = layout.findViewById(R.id.btn_front_remove);
        frontAddIcon = layout.findViewById(R.id.ic_front_add);

        // 反面證件
        backLabel = layout.findViewById(R.id.txt_back);
        backContainer = layout.findViewById(R.id.back_container);
        backImage = layout.findViewById(R.id.img_back);
        backRemoveButton = layout.findViewById(R.id.btn_back_remove);
        backAddIcon = layout.findViewById(R.id.ic_back_add);

        // 動作按鈕列
        addActionButtons(layout.findViewById(R.id.actionPanel));

        // "N".equals avoids a null dereference, so a missing isTaiwanese value falls through to
        // the age check. Each hiding branch swaps in its own front hint, hides the back label and
        // container, and switches off backRequired.
        if ("N".equals(lotteryData.getString("isTaiwanese"))) {
            frontLabel.setText(InputTextUtils.toHighlightedHtml(getString(R.string.id_certified_file_text_9)));
            backLabel.setVisibility(View.GONE);
            backContainer.setVisibility(View.GONE);
            backBitmap = null;
            backRequired = false;
        } else if (!DateUtils.isAdult(DateUtils.parse(6, lotteryData.getString("birthdate")))) {
            // The age check runs only for members not marked "N". A non-Taiwanese minor therefore
            // gets the text_9 hint from the first branch, not the text_6 hint.
            frontLabel.setText(InputTextUtils.toHighlightedHtml(getString(R.string.id_certified_file_text_6)));
            backLabel.setVisibility(View.GONE);
            backContainer.setVisibility(View.GONE);
            backBitmap = null;
            backRequired = false;
        }

        // 權限請求 launcher
        frontPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PhotoResultCallback(this, 1));

        // 相簿 launcher
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PhotoResultCallback(this, 3));

        // 相機權限 launcher
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PhotoResultCallback(this, 0));

        // 相機拍照 launcher
        cameraCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PhotoResultCallback(this, 2));

        return layout;
    }

    /**
     * 重新載入已儲存的證件影像，將 Base64 編碼解碼後顯示於對應區域。
     */
    @Override
    public final void reloadData() {
        // Both keys hold the Base64 strings that saveInput writes. A blank value leaves the
        // matching bitmap field and view as they were.
        String frontFilePath = lotteryData.getString("certifiedFileFrontPath");
        String backFilePath = lotteryData.getString("certifiedFileBackPath");
        if (InputTextUtils.isNotBlank(frontFilePath)) {
            // The field is assigned before setFrontImage is called because setFrontImage only
            // displays a bitmap and never stores it. If the bytes do not decode to an image,
            // BitmapFactory returns null and the call below resets the slot to empty.
            byte[] byteArray = Base64.decode(frontFilePath, Base64.DEFAULT);
            frontBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            setFrontImage(frontBitmap);
        }
        if (InputTextUtils.isNotBlank(backFilePath)) {
            byte[] byteArray = Base64.decode(backFilePath, Base64.DEFAULT);
            backBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            setBackImage(backBitmap);
        }
    }

    /**
     * 將正/反面證件影像以 Base64 格式儲存至 memberDataStore。
     */
    @Override
    public final void saveInput() {
        // The front value is written without a check because validateInput calls this only after
        // confirming frontBitmap is non-null.
        String frontBase64 = ImageLoader.encode(frontBitmap);
        lotteryData.putString("certifiedFileFrontPath", frontBase64);
        if (backRequired) {
            String backBase64 = ImageLoader.encode(backBitmap);
            lotteryData.putString("certifiedFileBackPath", backBase64);
        }
    }

    /**
     * 對需填寫的項目設定點擊事件，並清除正/反面證件影像。
     */
    @Override
    public final void resetFields() {
        // Only pending items get handlers: index 0 and 2 go on the containers, and 1 and 3 on the
        // remove buttons. Clearing the bitmap here drops any image already loaded. If reloadData
        // runs after this, stored images come back; if it runs before, pending slots end up empty.
        if (isPendingItem("certifiedFileFrontPath")) {
            frontContainer.setOnClickListener(new PhotoPickClickListener(this, 0));
            frontRemoveButton.setOnClickListener(new PhotoPickClickListener(this, 1));
            frontBitmap = null;
            setFrontImage(null);
        }
        if (isPendingItem("certifiedFileBackPath")) {
            backContainer.setOnClickListener(new PhotoPickClickListener(this, 2));
            backRemoveButton.setOnClickListener(new PhotoPickClickListener(this, 3));
            backBitmap = null;
            setBackImage(null);
        }
    }

    /**
     * 驗證正/反面證件是否已上傳，未上傳時顯示提示對話框。
     */
    @Override
    public final boolean validateInput() {
        // Every missing image adds to one message, so a single dialog lists every gap. For
        // example, with front and back both missing and backRequired true, two upload prompts are
        // appended, front first.
        StringBuilder hint = new StringBuilder();
        if (frontBitmap == null) {
            // The prompt drops the first two characters of the label text, so each label's text
            // needs at least two characters.
            hint.append(InputTextUtils.uploadPromptMessage(frontLabel.getText().toString().substring(2)));
        }
        if (backBitmap == null && backRequired) {
            hint.append(InputTextUtils.uploadPromptMessage(backLabel.getText().toString().substring(2)));
        }
        if (!hint.toString().isEmpty()) {

            DialogUtil.showOkDialog(2131820549, requireContext(), hint.toString());
            return false;
        }

        // Saving happens only once validation passes, so a blocked attempt leaves lotteryData
        // unchanged.
        saveInput();
        return true;
    }

    /**
     * 檢查媒體存取權限並開啟相簿選取圖片。
     *
     * @return 是否已開啟相簿或媒體選取對話框
     */
    public final boolean openGallery() {
        // All three grants are read up front; the SDK checks below decide which of them counts.
        boolean imagesGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES)
                == PackageManager.PERMISSION_GRANTED;
        boolean videoGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO)
                == PackageManager.PERMISSION_GRANTED;
        boolean visualGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                == PackageManager.PERMISSION_GRANTED;
        // On API 33 and above, access to images or to video is enough to open the picker directly.
        // An API 34 device with full image access takes this branch even when partial access is
        // also granted.
        if (Build.VERSION.SDK_INT >= 33 && (imagesGranted || videoGranted)) {
            Intent intent = IntentUtils2.createIntent(Intent.ACTION_PICK, "image/*");
            galleryLauncher.launch(intent);
            return true;
        }
        // On API 34 and above, when only user-selected media access is granted, the picker is not
        // opened here. A MediaPermissionDialog built with a DelegatingHandler over this fragment
        // and 18 is shown instead.
        if (Build.VERSION.SDK_INT >= 34 && visualGranted) {
            MediaPermissionDialog.newInstance(new DelegatingHandler(this, 18)).show(getParentFragmentManager(), MediaPermissionDialog.class.getName());
            return true;
        }
        // This fallback covers older devices and the case where neither newer grant applies, and
        // READ_EXTERNAL_STORAGE decides it.
        int storageGrant = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (storageGrant == PackageManager.PERMISSION_GRANTED) {
            Intent intent = IntentUtils2.createIntent(Intent.ACTION_PICK, "image/*");
            galleryLauncher.launch(intent);
            return true;
        }
        // No permission is requested here; a false result leaves it to the caller to act.
        return false;
    }

    /**
     * 檢查相機與儲存權限並開啟相機拍攝證件照片。
     */
    public final void openCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Each missing permission is requested alone through the same single-permission
            // launcher, and CAMERA is checked first. From API 33 on, capture needs no storage
            // permission.
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else if (Build.VERSION.SDK_INT >= 33) {
            captureImage();
        } else {
            // Below API 33, capture also needs WRITE_EXTERNAL_STORAGE, so a device on API 30 with
            // CAMERA granted but no storage grant is asked for storage here.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                cameraPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                captureImage();
            }
        }
    }

    /**
     * 建立相機拍照的圖片暫存位置並啟動相機應用程式。
     */
    public final void captureImage() {
        // Inserting a MediaStore row first gives a content URI that the camera app fills through
        // EXTRA_OUTPUT. The row's title and description both come from the app_account string.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, requireContext().getString(R.string.app_account));
        values.put(MediaStore.Images.Media.DESCRIPTION, requireContext().getString(R.string.app_account));
        cameraImageUri = requireContext().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        cameraCaptureLauncher.launch(intent);
    }

    /**
     * 設定正面證件影像，有圖時顯示預覽與移除按鈕，無圖時顯示新增圖示。
     *
     * @param uploadFileBitmap 證件影像 Bitmap，null 則清除顯示
     */
    public final void setFrontImage(Bitmap uploadFileBitmap) {
        // A displayed image disables the container so its tap listener stops firing, which leaves
        // the remove button as the only way back to empty. This branch does not assign
        // frontBitmap, so callers must set the field themselves.
        if (uploadFileBitmap != null) {
            frontImage.setImageBitmap(uploadFileBitmap);
            frontImage.setVisibility(View.VISIBLE);
            frontRemoveButton.setVisibility(View.VISIBLE);
            frontAddIcon.setVisibility(View.GONE);
            frontContainer.setEnabled(false);
        } else {
            // The empty branch also nulls frontBitmap, so setFrontImage(null) resets the slot for
            // validation as well as for display.
            frontBitmap = null;
            frontImage.setImageBitmap(null);
            frontImage.setVisibility(View.GONE);
            frontRemoveButton.setVisibility(View.GONE);
            frontAddIcon.setVisibility(View.VISIBLE);
            frontContainer.setEnabled(true);
        }
    }

    /**
     * 設定反面證件影像，有圖時顯示預覽與移除按鈕，無圖時顯示新增圖示。
     *
     * @param uploadFileBitmap 證件影像 Bitmap，null 則清除顯示
     */
    public final void setBackImage(Bitmap uploadFileBitmap) {
        // Works the same way as setFrontImage for the back slot: the container is disabled while
        // an image shows, and backBitmap is left for the caller to set.
        if (uploadFileBitmap != null) {
            backImage.setImageBitmap(uploadFileBitmap);
            backImage.setVisibility(View.VISIBLE);
            backRemoveButton.setVisibility(View.VISIBLE);
            backAddIcon.setVisibility(View.GONE);
            backContainer.setEnabled(false);
        } else {
            // Nulling backBitmap here lets setBackImage(null) clear the value that validation
            // checks.
            backBitmap = null;
            backImage.setImageBitmap(null);
            backImage.setVisibility(View.GONE);
            backRemoveButton.setVisibility(View.GONE);
            backAddIcon.setVisibility(View.VISIBLE);
            backContainer.setEnabled(true);
        }
    }
}
