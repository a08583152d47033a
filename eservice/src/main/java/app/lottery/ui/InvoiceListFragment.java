/*
 * A lottery step screen that fetches the active lottery's invoice records and splits them into an
 * invoice list and a receipt list, shown by two InvoiceAdapter instances. The user attaches a
 * photo to each pending row, and rows not marked Y are written back into lotteryData. markActive
 * sends the request, and handleApiResult passes the returned array to populateLists, which marks
 * each row N or Y by membership in pendingInvoices. InvoiceTypeClickListener and ItemClickListener
 * store selectedIndex and selectedType before showPhotoSourceDialog. The gallery or camera result
 * then reaches ResultCallback, which calls attachInvoiceImage or attachReceiptImage.
 */
package app.lottery.ui;

import androidx.core.content.ContextCompat;
import com.dorbeza.tcpassapp.tw.R;

import app.action.TypedHolder;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.data.RawJsonRecord;
import app.locale.AppLanguage;
import app.util2.DialogUtil;
import app.vision2.ParamBuilder;
import app.widget.PromptDialog;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.intent.IntentUtils2;
import app.session.SessionManager2;
import dispatch.EventDispatcher;
import app.dialog.MediaPermissionDialog;
import app.image.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListFragment extends BaseLotteryFragment {
    public TextView invoiceEmptyText;
    public TextView receiptEmptyText;

    public RecyclerView invoiceList;
    public RecyclerView receiptList;

    public InvoiceAdapter invoiceAdapter;
    public InvoiceAdapter receiptAdapter;

    public ActivityResultLauncher mediaPermissionLauncher;
    public ActivityResultLauncher galleryLauncher;
    /**
     * Set by the click listeners before a photo source is chosen and read when the image returns;
     * it must index the list that matches selectedType.
     */
    public int selectedIndex;
    /**
     * Either "Invoice" or "Receipt"; any other value, including null, makes ResultCallback drop
     * the loaded image.
     */
    public String selectedType;

    /**
     * Contains every returned record, including types that are neither Invoice nor Receipt; the
     * two typed lists hold the same record objects, so status changes made through them also
     * appear here.
     */
    public final ArrayList allItems = new ArrayList();
    public final ArrayList invoices = new ArrayList();
    public final ArrayList receipts = new ArrayList();

    public ActivityResultLauncher cameraPermissionLauncher;
    public ActivityResultLauncher cameraLauncher;
    /**
     * Written by openCamera just before the capture intent is launched and read back by
     * ResultCallback kind 1, because the camera writes the photo to this Uri.
     */
    public Uri cameraImageUri;

    public PromptDialog photoSourceDialog;

    /**
     * Creates the dialog on the first call and reuses it afterwards, so its callback always
     * targets the fragment that first created it.
     */
    public static void showPhotoSourceDialog(InvoiceListFragment fragment) {
        if (fragment.photoSourceDialog == null) {
            fragment.photoSourceDialog = new PromptDialog(fragment.requireContext(), new TypedHolder(fragment, 16), 2131034268);
        }
        DialogUtil.trackDialogSized(fragment.photoSourceDialog);
    }

    /**
     * The views and adapters set here must exist before a network result arrives, because
     * populateLists uses both empty-text views and both adapters.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(R.layout.fragment_invoice_list, viewGroup, false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.appinv_activ_title));
        invoiceEmptyText = view.findViewById(R.id.txt1);
        invoiceAdapter = new InvoiceAdapter(this, requireContext(), 0);
        invoiceList = view.findViewById(R.id.lv_invoice);
        invoiceList.setAdapter(invoiceAdapter);
        invoiceList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayout.VERTICAL, false));
        receiptEmptyText = view.findViewById(R.id.receipt_empty_text);
        receiptAdapter = new InvoiceAdapter(this, requireContext(), 1);
        receiptList = view.findViewById(R.id.lv_receipt);
        receiptList.setAdapter(receiptAdapter);
        receiptList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayout.VERTICAL, false));
        addActionButtons((LinearLayout) view.findViewById(R.id.actionLayout));
        // Each launcher gets the ResultCallback kind that handles it: 2 for media permissions, 0
        // for the gallery pick, 3 for the camera permission and 1 for the camera capture.
        ActivityResultContract galleryContract = new ActivityResultContracts.RequestMultiplePermissions();
        ResultCallback mediaPermissionCallback = new ResultCallback(this, 2);
        mediaPermissionLauncher = registerForActivityResult(galleryContract, mediaPermissionCallback);
        ActivityResultContract activityContract = new ActivityResultContracts.StartActivityForResult();
        ResultCallback activityCallback = new ResultCallback(this, 0);
        galleryLauncher = registerForActivityResult(activityContract, activityCallback);
        ActivityResultContract permissionContract = new ActivityResultContracts.RequestPermission();
        ResultCallback cameraPermissionCallback = new ResultCallback(this, 3);
        cameraPermissionLauncher = registerForActivityResult(permissionContract, cameraPermissionCallback);
        activityContract = new ActivityResultContracts.StartActivityForResult();
        activityCallback = new ResultCallback(this, 1);
        cameraLauncher = registerForActivityResult(activityContract, activityCallback);
        return view;
    }

    /**
     * Collects every invoice and receipt whose checkStatus is not Y (that is, N or W) into one
     * array that replaces "invoiceList"; for example, invoices with N, Y and W plus one receipt
     * with W give three entries.
     */
    @Override
    public final void saveInput() {
        JSONArray invoiceJsonList = new JSONArray();
        for (Object item : this.invoices) {
            JsonModelBase invoice = (RawJsonRecord) item;
            if ("Y".equals(invoice.getString("checkStatus"))) continue;
            try {
                // The record is copied by parsing its string form as JSON; a record whose text
                // does not parse is left out, and only a stack trace is printed.
                invoiceJsonList.put(new JSONObject(String.valueOf(invoice)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (Object item : this.receipts) {
            JsonModelBase invoice = (RawJsonRecord) item;
            if ("Y".equals(invoice.getString("checkStatus"))) continue;
            try {
                invoiceJsonList.put(new JSONObject(String.valueOf(invoice)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            lotteryData.json.put("invoiceList", invoiceJsonList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks pending Invoice rows, then pending Receipt rows, and stops at the first one without
     * an image, showing that list's message. A row is skipped when its uid is not in
     * pendingInvoices, when its status is Y, or when its type does not match. A receipt cleared by
     * ItemClickListener has an empty invoicePath, so it fails here again.
     */
    @Override
    public final boolean validateInput() {
        for (Object item : this.invoices) {
            JsonModelBase invoice = (RawJsonRecord) item;
            String invoiceUid = invoice.getString("invoiceUid");
            boolean notPending = pendingInvoices == null || !pendingInvoices.contains(invoiceUid);
            if (notPending || "Y".equals(invoice.getString("checkStatus")) || !"Invoice".equals(invoice.getString("invoiceType")))
                continue;
            String imagePath = invoice.getString("invoicePath");
            if (imagePath == null || imagePath.isEmpty()) {
                DialogUtil.showOkDialog(2131820549, requireContext(), getString(R.string.msg1_Invoice));
                return false;
            }
        }
        for (Object item : this.receipts) {
            JsonModelBase invoice = (RawJsonRecord) item;
            String invoiceUid = invoice.getString("invoiceUid");
            boolean notPending = pendingInvoices == null || !pendingInvoices.contains(invoiceUid);
            if (notPending || "Y".equals(invoice.getString("checkStatus")) || !"Receipt".equals(invoice.getString("invoiceType")))
                continue;
            String imagePath = invoice.getString("invoicePath");
            if (imagePath == null || imagePath.isEmpty()) {
                DialogUtil.showOkDialog(2131820549, requireContext(), getString(R.string.msg2_Invoice));
                return false;
            }
        }
        // Saving runs only after both loops pass, so lotteryData never receives an invoice list
        // that failed this check.
        saveInput();
        return true;
    }

    /**
     * Returns true after starting a gallery pick or showing MediaPermissionDialog, and false when
     * no read permission is granted. The API 33 check for full image or video access comes first,
     * then API 34 partial access, then READ_EXTERNAL_STORAGE; a check result of 0 means the
     * permission is granted.
     */
    public final boolean requestMediaPermission() {
        boolean permissionReadMediaImage = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") == 0;
        boolean permissionReadMediaVideo = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VIDEO") == 0;
        boolean permissionReadMediaVisualUserSelected = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
        if (Build.VERSION.SDK_INT >= 33 && (permissionReadMediaImage || permissionReadMediaVideo)) {
            Intent intent = IntentUtils2.createIntent("android.intent.action.PICK", "image/*");
            galleryLauncher.launch(intent);
            return true;
        } else if (Build.VERSION.SDK_INT >= 34 && permissionReadMediaVisualUserSelected) {
            MediaPermissionDialog.newInstance(new EventDispatcher(this, 18)).show(getParentFragmentManager(), MediaPermissionDialog.class.getName());
            return true;
        } else if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Intent intent = IntentUtils2.createIntent("android.intent.action.PICK", "image/*");
            galleryLauncher.launch(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for one missing permission per call, CAMERA first and then WRITE_EXTERNAL_STORAGE below
     * API 33. The grant callback (kind 3) calls this method again, so each grant moves the chain
     * one step until openCamera runs; a denial stops it.
     */
    public final void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") != 0) {
            cameraPermissionLauncher.launch("android.permission.CAMERA");
        } else if (Build.VERSION.SDK_INT < 33) {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                cameraPermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * Clearing first makes a repeated response replace the lists instead of adding to them. If a
     * JSONException is thrown partway, the lists stay partly filled without a notify, and
     * handleApiResult catches the exception.
     */
    public final void populateLists(JSONArray jsonArray) throws JSONException {
        this.allItems.clear();
        this.invoices.clear();
        this.receipts.clear();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RawJsonRecord raw = new RawJsonRecord(jsonObject, 0);
                this.allItems.add(raw);
                String invoiceUid = raw.getString("invoiceUid");
                // Any checkStatus sent by the server is overwritten: N when the uid is in
                // pendingInvoices, and Y otherwise or when pendingInvoices is null.
                boolean isPending = pendingInvoices != null && pendingInvoices.contains(invoiceUid);
                if (isPending) {
                    raw.putString("checkStatus", "N");
                } else {
                    raw.putString("checkStatus", "Y");
                }
                String invoiceType = raw.getString("invoiceType");
                // A type other than the two cases is kept only in allItems and appears in neither
                // list.
                switch (invoiceType) {
                    case "Invoice":
                        this.invoices.add(raw);
                        break;
                    case "Receipt":
                        this.receipts.add(raw);
                        break;
                }
            }
        }
        invoiceEmptyText.setVisibility(this.invoices.isEmpty() ? View.GONE : View.VISIBLE);
        receiptEmptyText.setVisibility(this.receipts.isEmpty() ? View.GONE : View.VISIBLE);
        invoiceAdapter.notifyDataSetChanged();
        receiptAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts an empty MediaStore image entry to get a content Uri and passes it as the capture
     * output extra, so the full-size photo is written there rather than returned in the result
     * intent.
     */
    public final void openCamera() {
        ContentValues values = new ContentValues();
        values.put("title", requireContext().getString(R.string.request_take_photo));
        values.put("description", requireContext().getString(R.string.request_take_photo));
        cameraImageUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra("output", cameraImageUri);
        cameraLauncher.launch(cameraIntent);
    }

    /**
     * Stores the bitmap as text from ImageLoader.encode and sets W, which makes the row show the
     * alert icon and makes validateInput's path check pass; selectedIndex must be a valid invoices
     * index.
     */
    public final void attachInvoiceImage(Bitmap bitmap) {
        String base64 = ImageLoader.encode(bitmap);
        ((RawJsonRecord) this.invoices.get(this.selectedIndex)).putString("invoicePath", base64);
        ((RawJsonRecord) this.invoices.get(this.selectedIndex)).putString("checkStatus", "W");
        this.invoiceAdapter.notifyDataSetChanged();
    }

    /**
     * The receipt row decodes invoicePath as base64 when the status is W, so this text must stay
     * in the encoding that ImageLoader.encode produces.
     */
    public final void attachReceiptImage(Bitmap bitmap) {
        String base64 = ImageLoader.encode(bitmap);
        ((RawJsonRecord) this.receipts.get(this.selectedIndex)).putString("invoicePath", base64);
        ((RawJsonRecord) this.receipts.get(this.selectedIndex)).putString("checkStatus", "W");
        this.receiptAdapter.notifyDataSetChanged();
    }

    /**
     * The request body combines lotteryNo, target, the session user's "sub" value and the saved
     * language code; the reply returns through handleApiResult under the same source string.
     */
    @Override
    public final void markActive() {
        super.markActive();
        String lotteryNo = lotteryData.getString("lotteryNo");
        String target = lotteryInfo.getString("target");
        String subsId = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject requestBody = ParamBuilder.buildInvoiceParams(subsId, lotteryNo, AppLanguage.savedLanguage().code, target);
        runNetworkTask(AppUtils.createRequest(getActivity(), "RECEIPT/getActivLotteryInvoice", requestBody, true));
    }

    /**
     * Returns false when the base class rejects the message or when handling throws, and true
     * otherwise, including for other sources and for error replies.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 message) {
        if (!super.handleApiResult(message)) {
            return false;
        }
        try {
            if (message.source.compareToIgnoreCase("RECEIPT/getActivLotteryInvoice") == 0) {
                if (message.isSuccess()) {
                    JSONArray jsonArray = message.body.getJSONArray("lotteryInvList");
                    populateLists(jsonArray);
                } else {
                    // A special status hands off to notifyHostUpdate, a forbidden reply shows no
                    // dialog, and other errors show the title dialog when a title exists,
                    // otherwise a plain message.
                    if (message.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else {
                        if (!message.isForbidden()) {
                            if (!TextUtils.isEmpty(message.errorTitle)) {
                                DialogUtil.showMessageDialog(getActivity(), message.errorTitle, message.errorMessage, 2131820549);
                            } else {
                                DialogUtil.showOkDialog(2131820549, getActivity(), message.errorMessage);
                            }
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
