/*
 * Collects a receipt's date, amount and photo, checks them on submit and confirms them in
 * InvoiceConfirmDialog. The photo comes from the gallery picker or the camera. Permission checks
 * decide which launcher or dialog runs, and setReceiptImage switches the photo area between
 * preview and placeholder. Submitting gathers every missing-field error into one dialog, then
 * warns when the amount is above maxAmount, and otherwise opens the confirm dialog. A successful
 * RECEIPT/addActivReceiptByScan reply triggers an invoice-count refresh and a second confirm
 * dialog, and the count reply updates the shared badge.
 */
package app.invoice;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import app.action.TypedHolder;
import app.bank.ActionRouter;
import app.bank.DialogActionListener;
import app.bank.DismissDialogClickListener;
import app.callback.ReceiptSaveCallback;
import app.dialog.MediaPermissionDialog;
import app.nav.BaseFragment;
import app.nav.ThemedToolbarFragment;
import androidx.core.content.ContextCompat;
import app.intent.IntentUtils2;
import app.util2.DialogUtil;
import app.widget.PromptDialog;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import app.data.ApiResponse2;

import app.widget.DateSelectListener;

import app.config.AppConfig;
import app.common.util.AppHelpers;

public class ReceiptAddFragment extends ThemedToolbarFragment {
    // 畫面控制項

    public CustomSelDateBtn dateButton;       // 收據日期（自訂風格的日期選擇按鈕）
    public EditText        amountField;          // 收據金額（數字輸入框）
    public RelativeLayout photoContainer;        // 照片預覽與新增區域
    public ImageView       receiptImage;         // 照片顯示（已選照片時）
    public ImageView       addImagePlaceholder;  // 「+」新增照片提示圖示（未選照片時）
    public ImageView       clearImageButton;     // 清除照片（×）按鈕
    public Button          submitButton;         // 提交收據表單按鈕

    // ════════════════════════════════════════════════════════════════════
    // 傳入的參數與暫存資料

    public String receiptId;   // 收據ID
    public String receiptName;     // 收據名稱
    /**
     * Filled in onCreateView from a config string, parsed as a double and truncated: "5000.00"
     * gives 5000 and "999.9" gives 999. onClick compares with a strict greater-than, so an amount
     * equal to it passes.
     */
    public int    maxAmount;   // 允許的最高收據金額

    // ---- 照片 ----
    public Bitmap selectedBitmap;      // 使用者選取或拍攝的照片
    /**
     * Set by launchCamera before the camera starts; EXTRA_OUTPUT makes the camera write its photo
     * to this Uri.
     */
    public Uri    cameraImageUri;      // 要寫入的Uri（如果使用拍照功能）
    /**
     * Created on the first tap of the photo area and reused after that.
     */
    public PromptDialog photoSheet;        // 選擇照片來源的對話框（相簿／相機）

    // ---- LauncherS ----

    // 對圖片授予讀取權限
    public androidx.activity.result.ActivityResultLauncher mediaPermissionLauncher;
    // 開啟圖片選取器
    public androidx.activity.result.ActivityResultLauncher pickImageLauncher;
    // 對相機授予操作權限
    public androidx.activity.result.ActivityResultLauncher cameraPermissionLauncher;
    // 開啟系統相機App
    public androidx.activity.result.ActivityResultLauncher cameraLauncher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_receipt_add, container, false);

        setScreenTitle(getString(R.string.recept_add_title));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);

        // 起始變數
        BaseBundle args = this.getArguments();
        if (args != null) {
            // Both default to null when missing; receiptName fills the name field and is passed to
            // InvoiceConfirmDialog on submit.
            receiptId   = args.getString("BUNDLE_KEY_RECEIPT_ID", null);
            receiptName = args.getString("BUNDLE_KEY_RECEIPT_NAME", null);
        }

        // 取得最大上限金額
        maxAmount = (int) Double.parseDouble(BaseFragment.appConfig.getReceiptUpperLimitAmt());

        // 取得畫面控制項
        dateButton  = rootView.findViewById(R.id.date_button);
        // Future dates are not allowed; the date is later read back from the button's text, and
        // empty text counts as no date.
        dateButton.setAllowFutureDate(false);
        dateButton.setListener(new DateSelectListener() { });

        amountField = rootView.findViewById(R.id.input_amount);

        submitButton = rootView.findViewById(R.id.button_submit);

        // 填入變數
        EditText receiptNameEdit = rootView.findViewById(R.id.input_receipt_name);
        receiptNameEdit.setText(receiptName);

        submitButton.setOnClickListener(this);

        // With the feature enabled, primaryColor is cast to String and parsed by Color.parseColor,
        // which accepts forms such as #RRGGBB and throws IllegalArgumentException on strings it
        // cannot parse.
        if (AppConfig.getInstance().isFeatureEnabled()) {
            submitButton.setBackgroundColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
        }

        photoContainer     = rootView.findViewById(R.id.photo_container);
        receiptImage       = rootView.findViewById(R.id.receipt_image);
        addImagePlaceholder = rootView.findViewById(R.id.add_image_placeholder);
        clearImageButton   = rootView.findViewById(R.id.clear_image_button);

        // Both the photo area and the × button send clicks to onClick: the area opens the source
        // chooser and the button clears the photo.
        photoContainer.setOnClickListener(this);
        clearImageButton.setOnClickListener(this);

        // 初始化 ActivityResult launchers
        mediaPermissionLauncher  = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultHandler(this, 3));
        // Launchers are registered each time the view is created, each with its own
        // ActivityResultHandler and code: 3 for media permissions, 0 for the picker, 2 for the
        // camera or storage permission and 1 for the camera.
        pickImageLauncher        = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultHandler(this, 2));
        cameraLauncher           = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        setToolbarBackVisible(false);
    }

    // ════════════════════════════════════════════════════════════════════
    // ── 照片選取 ─────────────────────────────────────────────────────────

    /** 先檢查相簿權限，有權限則開啟相簿或對話框（回傳是否已處理） */
    public final boolean pickImageIfPermitted() {
        // All three grants are read up front, but each one counts only inside its version branch
        // below.
        boolean granted33    = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES)  == PackageManager.PERMISSION_GRANTED;
        boolean granted33v   = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO)  == PackageManager.PERMISSION_GRANTED;
        boolean granted34    = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;

        // The order matters. Full image or video access on API 33 and later opens the picker
        // directly. The API 34 partial-access branch is reached only when neither full grant is
        // held; for example, on API 34 with only READ_MEDIA_VISUAL_USER_SELECTED granted,
        // MediaPermissionDialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (granted33 || granted33v)) {
            // 系統版本為 Android 13+，有完整照片使用權限，開啟相簿Activity
            pickImageLauncher.launch(IntentUtils2.createIntent(Intent.ACTION_PICK, "image/*"));
            return true;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && granted34) {
            // 系統版本為 Android 14+，只有限定照片使用權限，顯示自定義對話框行為
            MediaPermissionDialog dialog = MediaPermissionDialog.newInstance(new TypedHolder(this, 8));
            // The dialog gets a TypedHolder with code 8 that points back to this fragment, and it
            // is shown in the parent fragment manager.
            dialog.show(getParentFragmentManager(), MediaPermissionDialog.class.getName());
            return true;
        }
        else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 有舊版儲存讀取權限，開啟相簿Activity
            pickImageLauncher.launch(IntentUtils2.createIntent(Intent.ACTION_PICK, "image/*"));
            // When neither media branch applies, a granted READ_EXTERNAL_STORAGE still opens the
            // picker; false means nothing was launched and no permission was requested here.
            return true;
        }
        else
            // 沒有權限
            return false;
    }

    /** 檢查拍照權限，已有權限再拍照，否則要求權限 */
    public final void checkCameraPermission() {
        // Camera permission is checked first, and the storage grant is checked only once the
        // camera grant is held; either missing grant is requested through the same
        // single-permission launcher.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            // 相機已有權限，在 Android 12 以下繼續檢查儲存權限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    cameraPermissionLauncher.launch(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    launchCamera();
                }
            } else {
                // Android 13+：直接開啟相機
                launchCamera();
            }
        }
    }

    /**
     * verifyImagePresence selects dialog status 102 when true and 101 when false, and it is also
     * passed to ReceiptSaveCallback. onClick calls this with true, and a successful upload reply
     * calls it with false.
     */
    public final void submitReceipt(boolean verifyImagePresence) {
        String dateStr = dateButton.getText().toString();
        String amountStr = amountField.getText().toString();
        ReceiptSaveCallback callback = new ReceiptSaveCallback(this, verifyImagePresence, 1);

        // 跳出對話框，確認使用者輸入資料正確性
        int dialogStatus = verifyImagePresence ? 102 : 101;
        // The callback is handed to the dialog together with the date text, receiptName, an empty
        // string and the amount text.
        InvoiceConfirmDialog dialog = new InvoiceConfirmDialog(requireContext(), 3, dialogStatus, dateStr, receiptName, "", amountStr, callback, 1);

        DialogUtil.trackDialogSized(dialog);
    }

    /** 呼叫系統相機，URI 寫入 MediaStore */
    public final void launchCamera() {
        // An empty MediaStore row is inserted first to obtain a content Uri, titled and described
        // with receipt_camera_title; the camera then writes its photo into that row.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, requireContext().getString(R.string.receipt_camera_title));
        values.put(MediaStore.Images.Media.DESCRIPTION, requireContext().getString(R.string.receipt_camera_title));
        cameraImageUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        cameraLauncher.launch(cameraIntent);
    }

    // ════════════════════════════════════════════════════════════════════
    // ── UI 介面處理 ──────────────────────────────────────────────────────────────

    public final void setReceiptImage(Bitmap bitmap) {
        // A non-null bitmap shows the preview and the × button and disables the photo area, so
        // another tap cannot open the chooser until the photo is cleared. This branch does not
        // assign selectedBitmap, which the submit check reads, so callers set that field
        // themselves.
        if (bitmap != null) {
            receiptImage.setImageBitmap(bitmap);
            receiptImage.setVisibility(View.VISIBLE);
            clearImageButton.setVisibility(View.VISIBLE);
            addImagePlaceholder.setVisibility(View.GONE);
            photoContainer.setEnabled(false);
        } else {
            // null also clears selectedBitmap, so the next submit reports the missing photo.
            selectedBitmap = null;
            receiptImage.setImageBitmap(null);
            receiptImage.setVisibility(View.GONE);
            clearImageButton.setVisibility(View.GONE);
            addImagePlaceholder.setVisibility(View.VISIBLE);
            photoContainer.setEnabled(true);
        }
    }


    // ════════════════════════════════════════════════════════════════════
    // 事件處理

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.button_submit) {
            // Every failed check appends its message, so all missing fields appear in one dialog;
            // the photo message comes last and has no trailing newline.
            StringBuilder errors = new StringBuilder();

            if (dateButton.getText().toString().isEmpty())
                errors.append(getString(R.string.error_empty_date) + "\n");

            if (IntentUtils2.isEmpty(amountField))
                errors.append(getString(R.string.error_empty_amount) + "\n");

            if (selectedBitmap == null)
                errors.append(getString(R.string.car_upload_img));

            String errorString = errors.toString();
            if (!errorString.isEmpty()) {
                DialogUtil.showMessageDialog(getActivity(), getString(R.string.ui_error), errorString, R.style.MaterialAlertDialog);
            }
            else {
                // 要是金額超過上限，跳出對話框警示
                int amountVal = Integer.parseInt(amountField.getText().toString());
                // The amount is parsed only after the emptiness checks pass. Example: with
                // maxAmount 5000, an entry of 5001 shows the over-limit dialog, whose positive
                // button goes to DialogActionListener with code 4, while 5000 goes straight to
                // submitReceipt(true).
                if (amountVal > maxAmount) {
                    DialogUtil.showTitledDialog(
                            getActivity(), getString(R.string.receipt_amount_over_limit),
                            getString(R.string.receipt_amount_over_text),
                            new DialogActionListener(this, 4), getString(R.string.ui_ok),
                            new DismissDialogClickListener(6), getString(R.string.receipt_amount_over_message),
                            R.style.MaterialAlertDialog
                    );
                }
                else
                    submitReceipt(true);
            }
        }

        else if (id == R.id.photo_container) {
            // 點擊照片區域 → 顯示照片來源選單
            if (photoSheet == null) {
                // ActionRouter with code 11 is given to the chooser dialog; the dialog is built
                // once and reused on later taps.
                photoSheet = new PromptDialog(requireContext(), new ActionRouter(this, 11), R.color.colorItemGray);
            }
            DialogUtil.trackDialogSized(photoSheet);

        } else if (id == R.id.clear_image_button) {
            // 點選× → 清除照片
            setReceiptImage(null);
        }
    }

    // ════════════════════════════════════════════════════════════════════
    // 請求後處理

    @Override
    public boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);

        try {
            // Only two sources are handled; a reply from any other source returns true without
            // further action.
            if (response.source.compareToIgnoreCase("RECEIPT/addActivReceiptByScan") == 0) {
                // On failure, a special status calls notifyHostUpdate, a forbidden status shows
                // nothing, and any other failure shows the error, titled when errorTitle is not
                // empty.
                if (!response.isSuccess()) {
                    // 錯誤訊息
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.MaterialAlertDialog, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle,
                                                         response.errorMessage, R.style.MaterialAlertDialog);
                        }
                    }
                } else {
                    // A successful upload requests a fresh invoice count and then reopens the
                    // confirm dialog with status 101 through submitReceipt(false).
                    AppHelpers.fetchInvoiceCount(getActivity(), this);
                    submitReceipt(false);
                }
            }// RECEIPT/addActivReceiptByScan
            else if (response.source.compareToIgnoreCase("INVOICE/getInvoiceCount") == 0) {
                if (!response.isSuccess()) {
                    // 錯誤訊息
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(
                                    R.style.MaterialAlertDialog, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle,
                                    response.errorMessage, R.style.MaterialAlertDialog);
                    }
                } else {
                    // The count is stored in the static BaseFragment.invoiceCount before
                    // refreshBadge is called. getString throws JSONException when invoiceCount is
                    // missing; the catch below then returns false and the badge is not refreshed.
                    BaseFragment.invoiceCount = response.body.getString("invoiceCount");
                    FunTCActivity.refreshBadge();
                }
            }// INVOICE/getInvoiceCount
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
