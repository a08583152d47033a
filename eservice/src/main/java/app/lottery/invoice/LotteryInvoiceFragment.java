/*
 * Shows a lottery's invoices and receipts and lets the user attach an image to an invoice.
 * markActive requests the list, and handleApiResult passes the returned array to parseInvoices,
 * which splits it into the shared lists that the two InvoiceAdapters read. Images come from the
 * gallery (openImagePicker) or the camera (checkCameraPermission, then launchCamera). Both paths
 * return through ActivityResultHandler2 to attachReceiptImage, which writes into invoices at
 * selectedIndex. validate requires an image on each unchecked invoice, and only then does
 * saveFormData copy those invoices into memberInfo.
 */
package app.lottery.invoice;

import androidx.core.content.ContextCompat;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.ApiResponse2;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.data.RawJsonRecord;
import app.common.util.AppUtils;
import app.locale.AppLanguage;
import app.util2.DialogUtil;
import app.intent.IntentUtils2;
import app.vision2.ParamBuilder;
import app.widget.PromptDialog;
import app.session.SessionManager2;
import dispatch.EventDispatcher;
import app.dialog.MediaPermissionDialog;

public class LotteryInvoiceFragment extends BaseBankFragment {

    /**
     * Holds every parsed record, including types other than Invoice and Receipt. invoices and
     * receipts hold the same objects split by invoiceType, so a change to a record shows through
     * both lists.
     */
    public final ArrayList allItems = new ArrayList();
    public final ArrayList invoices = new ArrayList();
    public final ArrayList receipts = new ArrayList();
    public RecyclerView invoiceRecycler;
    public RecyclerView receiptRecycler;
    public TextView invoiceEmptyView;
    public TextView receiptEmptyView;
    /**
     * Index into invoices of the row whose image is being attached; attachReceiptImage reads it,
     * so it must be valid when a picked or captured image returns.
     */
    public int selectedIndex;
    public InvoiceAdapter invoiceAdapter;
    public InvoiceAdapter receiptAdapter;
    public PromptDialog photoSourceDialog;
    public androidx.activity.result.ActivityResultLauncher mediaPermissionLauncher;
    public androidx.activity.result.ActivityResultLauncher pickImageLauncher;
    public androidx.activity.result.ActivityResultLauncher cameraPermissionLauncher;
    public androidx.activity.result.ActivityResultLauncher captureImageLauncher;
    /**
     * Content URI of the MediaStore row created by launchCamera; the capture result handler reads
     * the image back from it.
     */
    public Uri captureUri;

    @Override
    public final View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427450, container, false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(2131755137));
        invoiceEmptyView = (TextView) view.findViewById(2131231940);
        invoiceAdapter = new InvoiceAdapter(this, requireContext(), 0);
        invoiceRecycler = (RecyclerView) view.findViewById(2131231638);
        invoiceRecycler.setAdapter(invoiceAdapter);
        invoiceRecycler.setLayoutManager(new LinearLayoutManager(null, 1, false));
        receiptEmptyView = (TextView) view.findViewById(2131232032);
        receiptAdapter = new InvoiceAdapter(this, requireContext(), 1);
        receiptRecycler = (RecyclerView) view.findViewById(2131231649);
        receiptRecycler.setAdapter(receiptAdapter);
        receiptRecycler.setLayoutManager(new LinearLayoutManager(null, 1, false));
        buildButtons((LinearLayout) view.findViewById(2131231328));
        // Each launcher is paired with the ActivityResultHandler2 mode that matches its contract's
        // result type: a permission map for 0, a Boolean for 1, and an ActivityResult for 2 and 3.
        mediaPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultHandler2(this, 0));
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler2(this, 3));
        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultHandler2(this, 1));
        captureImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler2(this, 2));
        return view;

    }

    @Override
    public final void saveFormData() {
        JSONArray invoiceList = new JSONArray();
        Iterator iterator = invoices.iterator();
        while (iterator.hasNext()) {
            RawJsonRecord obj = (RawJsonRecord) iterator.next();

            RawJsonRecord record = obj;
            // Invoices already checked ("Y") are left out of the saved list.
            if ("Y".equals(record.getString("checkStatus"))) {
                continue;
            }
            if ("Invoice".equals(record.getString("invoiceType"))) {
                try {
                    // Each record is copied through its string form into a new JSONObject. A
                    // record whose string does not parse is logged and skipped, and the rest are
                    // still saved.
                    String string = String.valueOf(record);
                    JSONObject obj2 = new JSONObject(string);
                    invoiceList.put(obj2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JsonModelBase model = memberInfo;
        model.getClass();
        try {
            // Replaces any earlier invoiceList in memberInfo, so the saved list is rebuilt from
            // invoices as a whole.
            model.json.put("invoiceList", invoiceList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean validate() {
        Iterator iterator = allItems.iterator();
        while (iterator.hasNext()) {
            RawJsonRecord info = (RawJsonRecord) iterator.next();
            // Only unchecked records of type Invoice need an image; receipts and other types pass.
            if ("Y".equals(info.getString("checkStatus")) || !"Invoice".equals(info.getString("invoiceType"))) {
                continue;
            }
            String image = info.getString("invoicePath");
            // Stops at the first invoice with no image, shows one dialog and returns false without
            // saving; saveFormData runs only when every invoice passes.
            if (image == null || image.length() == 0) {
                DialogUtil.showOkDialog(2131820549, requireContext(), getString(2131755425));
                return false;
            }
        }
        saveFormData();
        return true;
    }

    public final boolean openImagePicker() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Gallery access is only checked here,
        // never requested, so the method returns false when nothing was granted.
        boolean canReadImages = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") == 0;
        boolean canReadVideos = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VIDEO") == 0;
        boolean canReadVisualSelection = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
        // On API 33 and up, full image or video access opens the picker at once. Without it, the
        // method falls through to the partial-access and legacy storage checks.
        if (Build.VERSION.SDK_INT >= 33) {
            if (canReadImages || canReadVideos) {
                Intent intent = IntentUtils2.createIntent("android.intent.action.PICK", "image/*");
                this.pickImageLauncher.launch(intent);
                return true;
            }
        }
        // Only partial (user-selected) media access was granted
        if (Build.VERSION.SDK_INT >= 34) {
            if (canReadVisualSelection) {
                MediaPermissionDialog dialog = MediaPermissionDialog.newInstance(new EventDispatcher(this, 16));
                dialog.show(getChildFragmentManager(), MediaPermissionDialog.class.getName());
                return true;
            }
        }
        // Below API 33, or when the newer permissions are denied, READ_EXTERNAL_STORAGE decides.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Intent intent2 =  IntentUtils2.createIntent("android.intent.action.PICK", "image/*");
            this.pickImageLauncher.launch(intent2);
            return true;
        } else {
            return false;
        }
    }



    public final void checkCameraPermission() {
        // Order matters: the camera permission is checked first, and each missing permission
        // starts a request and returns. The grant comes back through the mode 1 handler, which
        // calls this method again for the next step.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") != 0) {
            androidx.activity.result.ActivityResultLauncher permissionLauncher = this.cameraPermissionLauncher;
            String permission = "android.permission.CAMERA";
            permissionLauncher.launch(permission);
            return;
        }
        // On API 33 and up, the storage permission is skipped and the camera starts once camera
        // access is granted.
        if (Build.VERSION.SDK_INT >= 33) {
            launchCamera();
            return;
        }
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            androidx.activity.result.ActivityResultLauncher storageLauncher = this.cameraPermissionLauncher;
            String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
            storageLauncher.launch(storagePermission);
            return;
        }
        launchCamera();
    }

    public final void parseInvoices(JSONArray invoiceArray) throws JSONException {
        allItems.clear();
        invoices.clear();
        receipts.clear();
        if (invoiceArray.length() > 0) {
            int i = 0;
            while (i < invoiceArray.length()) {
                RawJsonRecord info = new RawJsonRecord(invoiceArray.getJSONObject(i), 0);
                allItems.add(info);
                String type = info.getString("invoiceType");
                // Throws NullPointerException for a record without invoiceType. handleApiResult
                // catches it and returns false, leaving the lists partly filled and the adapters
                // not refreshed.
                type.getClass();
                // A type other than Receipt or Invoice stays only in allItems.
                switch (type) {
                    case "Receipt":
                        RawJsonRecord receipt = info;
                        receipts.add(receipt);
                        break;
                    case "Invoice":
                        RawJsonRecord invoice = info;
                        invoices.add(invoice);
                }
                i++;
            }
        }
        // Both adapters are refreshed only after all records are sorted, since they read the lists
        // directly.
        invoiceEmptyView.setVisibility(invoices.isEmpty() ? View.GONE : View.VISIBLE);
        receiptEmptyView.setVisibility(receipts.isEmpty() ? View.GONE : View.VISIBLE);
        invoiceAdapter.notifyDataSetChanged();
        receiptAdapter.notifyDataSetChanged();
    }

    public final void launchCamera() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", requireContext().getString(2131755380));
        contentValues.put("description", requireContext().getString(2131755380));
        // Inserting a MediaStore image row gives the URI that the camera app writes into, passed
        // as the "output" extra. The same URI is kept in captureUri for the result handler.
        captureUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", captureUri);
        androidx.activity.result.ActivityResultLauncher captureLauncher = captureImageLauncher;
        captureLauncher.launch(intent);
    }

    public final void attachReceiptImage(Bitmap bitmap) {
        // The bitmap is stored as an encoded string in invoicePath, which validate checks, and
        // checkStatus becomes "W", which the adapter shows with its own icon.
        String base64 = ImageLoader.encode(bitmap);
        ArrayList arrayList = invoices;
        RawJsonRecord record = (RawJsonRecord) arrayList.get(selectedIndex);
        record.putString("invoicePath", base64);
        RawJsonRecord record2 = (RawJsonRecord) arrayList.get(selectedIndex);
        record2.putString("checkStatus", "W");
        invoiceAdapter.notifyDataSetChanged();
    }

    @Override
    public final void markActive() {
        super.markActive();
        String lotteryNo = memberInfo.getString("lotteryNo");
        String target = session.getString("target");
        // Requests the invoice list using the user info's "sub" value, the member's lotteryNo, the
        // saved language code and the session target. The reply arrives in handleApiResult under
        // this same path.
        runNetworkTask(AppUtils.createRequest(requireContext(), "RECEIPT/getActivLotteryInvoice", ParamBuilder.buildInvoiceParams(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), lotteryNo, AppLanguage.savedLanguage().code, target),
                true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        if (!super.handleApiResult(response)) {
            return false;
        }
        try {
            // Replies for other paths fall through and return true untouched.
            if (response.source.compareToIgnoreCase("RECEIPT/getActivLotteryInvoice") == 0) {
                if (!response.isSuccess()) {
                    // A special status hands off to the host and a forbidden reply shows nothing.
                    // Other failures show the error message, with its title when one is present.
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (!TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showMessageDialog(requireContext(), response.errorTitle, response.errorMessage, 2131820549);
                        } else {
                            DialogUtil.showOkDialog(2131820549, requireContext(), response.errorMessage);
                        }
                    }
                } else {
                    JSONArray lotteryInvList = response.body.getJSONArray("lotteryInvList");
                    parseInvoices(lotteryInvList);
                }
            }
        } catch (Exception e) {
            // Any exception, including a JSON error from parseInvoices, is logged and reported as
            // false.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
