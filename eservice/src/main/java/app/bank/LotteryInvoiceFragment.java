/*
 * Lists the invoices tied to a lottery entry, lets the user photograph each unchecked one, and
 * sends the lottery data on once none is pending. The static
 * CertifiedFileFragment.sCertifiedEnabled flag picks the mode. When set, rows come from
 * StageConfig's invoiceList and pending state is a copy of its stageConditions. Otherwise rows are
 * fetched from INVOICE/getLotteryInvoice and pending state is the uids marked "N". Photos are
 * uploaded in onResume by FileUploadTask type 0. Next posts to one of two LOTTERYINFO endpoints.
 */
package app.bank;

import androidx.core.content.ContextCompat;
import com.dorbeza.tcpassapp.tw.R;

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
import android.widget.Button;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.RawJsonRecord;
import app.data.StageConfig;
import app.locale.AppLanguage;
import app.nav.ToolbarFragment;
import app.dispatch.SwitchingCallback;
import app.handler.TaggedHandler;
import app.request.InvoiceParams;
import app.session.SessionManager2;
import app.util2.DialogUtil;
import app.widget.PromptDialog;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryInvoiceFragment extends ToolbarFragment {

    public RecyclerView recyclerView;

    /**
     * RawJsonRecord rows shown by the adapter. The field is null until markActive or a successful
     * fetch builds it, and it is rebuilt from scratch each time.
     */
    public ArrayList invoices;

    /**
     * Read from StageConfig.getInstance in onCreateView; its json object is edited in place by the
     * Next button before sending.
     */
    public StageConfig lotteryData;

    public MultiTypeAdapter invoiceAdapter;

    /**
     * Encoded by FileUploadTask type 0 for the row at selectedIndex.
     */
    public Bitmap selectedImage;

    public PromptDialog photoSourceDialog;

    /**
     * When true, onResume starts the upload; the task resets it to false when it finishes.
     */
    public boolean needsUpload;
    /**
     * MediaStore entry created in openCamera for the camera app to write into.
     */
    public Uri photoUri;

    /**
     * Uids whose checkStatus was "N" in the last fetch. Used only when the certified flag is off,
     * and Next is blocked while any remain.
     */
    public HashSet pendingUids;

    public ArrayList stageConditions;

    /**
     * Copy of stageConditions used only with the certified flag. Uploads remove entries, and Next
     * is blocked while any remain.
     */
    public ArrayList pendingLotteryUids;

    /**
     * Row a new photo belongs to; the row and dialog listeners set it before opening the photo
     * dialog.
     */
    public int selectedIndex;

    public final ActivityResultLauncher permissionLauncher;

    public final ActivityResultLauncher cameraLauncher;

    public final ActivityResultLauncher resultLauncher;

    public LotteryInvoiceFragment() {
        super();
        this.photoSourceDialog = null;
        this.needsUpload = false;
        // registerForActivityResult must run before the fragment is created, so all three
        // launchers are set up here. Permission results go to SwitchingCallback type 5, camera
        // results to ActionRouter type 0, and other activity results to TaggedHandler type 1.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SwitchingCallback(this, 5));
        this.cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionRouter(this, 0));
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TaggedHandler(this, 1));
    }

    /**
     * Requests the camera permission first and, below API 33, write access to external storage.
     * Each request returns early and leaves the rest to the permission callback. The camera opens
     * only once every check returns PERMISSION_GRANTED, which is 0. Example: on API 34 with the
     * camera granted, the storage check is skipped and openCamera runs.
     */
    public final void checkCameraPermission() {
        int checked = ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.CAMERA");
        if (checked != 0) {
            this.permissionLauncher.launch("android.permission.CAMERA");
            return;
        }
        if (Build.VERSION.SDK_INT < 33 && (checked = ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) != 0) {
                this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                return;
        }
        this.openCamera();
    }

    public final void openCamera() {
        ContentValues values = new ContentValues();
        values.put("title", getContext().getString(R.string.label_lottery_invoice));
        values.put("description", getContext().getString(R.string.label_lottery_invoice));
        // Inserts an image entry and passes its Uri as the capture output extra, so the full-size
        // photo is written there instead of coming back as a thumbnail.
        this.photoUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (ContentValues)values);
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra("output", photoUri);
        this.cameraLauncher.launch(cameraIntent);
    }

    @Override
    public final void markActive() {
        super.markActive();

        // In certified mode the rows come from the shared stage data with no network call. A row
        // whose JSON can't be read is added as null, so adapter positions stay aligned with
        // invoiceList.
        if(CertifiedFileFragment.sCertifiedEnabled) {
            this.invoices = new ArrayList();

            JSONArray invoiceList = this.lotteryData.getJsonArray("invoiceList");
            JSONObject json = null;

            if (invoiceList.length() > 0) {
                for (int i = 0; i < invoiceList.length(); ++i) {
                    RawJsonRecord record;
                    try {
                        json = invoiceList.getJSONObject(i);
                        record = new RawJsonRecord(json, 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        record = null;
                    }
                    this.invoices.add(record);
                }
            }
            this.invoiceAdapter.notifyDataSetChanged();
        } else {
            // In the other mode the list is requested for the session user's sub, the lottery
            // number and the saved language code, and handleApiResult fills it.
            JsonWrapper sessionInfo = (JsonWrapper) SessionManager2.getInstance().userInfo;
            String sub = sessionInfo.getString("sub");
            String lotteryNo = this.lotteryData.getString("lotteryNo");
            String languageCode = AppLanguage.savedLanguage().code;
            JSONObject params = InvoiceParams.lotteryInvoice(sub, lotteryNo, languageCode);

            runNetworkTask(AppUtils.createRequest(this.getActivity(), "INVOICE/getLotteryInvoice", params, true));
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            // Each request is matched by its source name, ignoring case. All three share the same
            // error rule: a special status notifies the host, a forbidden one shows nothing, and
            // anything else shows the error message, with its title when one is given.
            if (response.source.compareToIgnoreCase("INVOICE/getLotteryInvoice") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AppDialog_Blue_Progress, this.getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, R.style.AppDialog_Blue_Progress);
                        }
                    }
                } else {
                    // A successful fetch replaces both the rows and pendingUids, so entries from
                    // an earlier fetch don't carry over.
                    this.invoices = new ArrayList();
                    this.pendingUids = new HashSet<>();

                    JSONArray lotteryInvList = response.body.getJSONArray("lotteryInvList");
                    JSONObject json = null;

                    if (lotteryInvList.length() > 0) {
                        for (int i = 0; i < lotteryInvList.length(); ++i) {
                            json = lotteryInvList.getJSONObject(i);
                            RawJsonRecord invoice = new RawJsonRecord(json, 0);
                            if ("N".equals(invoice.getString("checkStatus"))) {
                                this.pendingUids.add(invoice.getString("invoiceUid"));
                            }
                            this.invoices.add(invoice);
                        }
                    }
                    this.invoiceAdapter.notifyDataSetChanged();
                }
            } else if (response.source.compareToIgnoreCase("LOTTERYINFO/sendLotteryMemberInfo") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AppDialog_Blue_Progress, this.getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, R.style.AppDialog_Blue_Progress);
                        }
                    }
                } else {
                    // Confirming runs FragmentDialogClickListener type 1, which clears StageConfig
                    // and returns to the invoice page; type 2 below behaves the same.
                    DialogUtil.showConfirmDialog(this.getContext(), this.getString(R.string.lottery_binding_success_message), new FragmentDialogClickListener(this, 1), R.style.AppDialog_Blue_Progress);
                }
            } else if (response.source.compareToIgnoreCase("LOTTERYINFO/sendPendingInfo") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AppDialog_Blue_Progress, this.getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, R.style.AppDialog_Blue_Progress);
                        }
                    }
                } else {
                    DialogUtil.showConfirmDialog(this.getContext(), this.getString(R.string.lottery_binding_success_message), new FragmentDialogClickListener(this, 2), R.style.AppDialog_Blue_Progress);
                }
            }

            // True for any source, matched or not; false only when something inside the try
            // throws, such as a missing lotteryInvList array.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_certifycation:
                // The cancel button here uses DismissDialogClickListener type 0, whose handler
                // does nothing itself.
                DialogUtil.showTitledDialog(this.getContext(), this.getString(R.string.restoration_title), this.getString(R.string.restoration_message), new FragmentDialogClickListener(this, 0), this.getString(R.string.confirm), new DismissDialogClickListener(0), this.getString(R.string.cancel), R.style.AppDialog_Blue_Progress);

                return;
            case R.id.btn_next:
                // Next does nothing until the invoice rows exist.
                if (this.invoices == null) {
                    return;
                }
                JSONArray list = new JSONArray();
                for (Object item : this.invoices) {
                    RawJsonRecord invoice = (RawJsonRecord) item;
                    String checkStatus = invoice.getString("checkStatus");
                    // Stops at the first row still "N" and shows a tip; lotteryData has not been
                    // changed at that point.
                    if ("N".equals(checkStatus)) {
                        DialogUtil.showOkDialog(R.style.AppDialog_Blue_Progress, this.getContext(), this.getString(R.string.unclaimed_lottery_invoice_tip));
                        return;
                    }
                    try {
                        // Each row is rebuilt from its string form. A row whose string doesn't
                        // parse as JSON is logged and left out of the list.
                        list.put(new JSONObject(String.valueOf(invoice)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                this.lotteryData.getClass();
                try {
                    // The rebuilt list replaces invoiceList inside the shared stage json, so later
                    // readers of StageConfig see it.
                    this.lotteryData.json.put("invoiceList", list);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                if(CertifiedFileFragment.sCertifiedEnabled) {
                    // In certified mode, sending waits until uploads have removed every stage
                    // condition.
                    if(this.pendingLotteryUids.size() > 0) {
                        DialogUtil.showOkDialog(R.style.AppDialog_Blue_Progress, this.getContext(), this.getString(R.string.wait_for_lottery_check_result_warning));
                        return;
                    } else {
                        JSONObject lotteryJson = this.lotteryData.json;
                        JSONObject params = new JSONObject();
                        try {
                            params.put("lotteryData", lotteryJson);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                        runNetworkTask(AppUtils.createRequest(this.getActivity(), "LOTTERYINFO/sendPendingInfo", params, true));
                    }
                } else {
                    if (this.pendingUids.size() > 0) {
                        DialogUtil.showOkDialog(R.style.AppDialog_Blue_Progress, this.getContext(), this.getString(R.string.pending_invoice_warning));
                        return;
                    }

                    // Drops rows whose checkStatus is "Y" from the invoiceList array. The index
                    // steps back after each removal, so the row shifted into that slot is checked
                    // too. Example: [Y, Y, W] becomes [Y, W] at i=0, then i returns to 0 and
                    // removes the second Y, leaving [W].
                    JSONArray lotteryInvList = this.lotteryData.getJsonArray("invoiceList");
                    if (lotteryInvList.length() > 0) {
                        for (int i = 0; i < lotteryInvList.length(); ++i) {
                            try {
                                String checkStatus = lotteryInvList.getJSONObject(i).getString("checkStatus");
                                if ("Y".equals(checkStatus)) {
                                    lotteryInvList.remove(i);
                                    --i;
                                }
                            } catch (JSONException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                    JSONObject json = this.lotteryData.json;
                    runNetworkTask(AppUtils.createRequest(this.getActivity(), "LOTTERYINFO/sendLotteryMemberInfo", json, true));
                }
                return;
            case R.id.btn_cancel:
                hideHostLoading();
                return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View containerView = inflater.inflate(R.layout.layout_lottery_bank_invoice, container, false);
        this.setToolbarLogoVisible(false);
        this.setToolbarMenuVisible(false);
        this.setToolbarLeftButton(1, "");
        this.setScreenTitle(this.getString(R.string.lottery_receipt_title));

        // lotteryData and, in certified mode, the pending list are set here, and the other methods
        // use them without null checks, so this must run first.
        this.lotteryData = StageConfig.getInstance();
        if(CertifiedFileFragment.sCertifiedEnabled) {
            this.stageConditions = lotteryData.stageConditions;
            // ArrayList.clone makes a shallow copy, so uploads can remove uids without changing
            // the shared stageConditions list.
            this.pendingLotteryUids = (ArrayList) this.stageConditions.clone();
        }

        this.recyclerView = containerView.findViewById(R.id.rv_lottery_invoice_list);
        // The OrientedLayoutManager variant 0 lays the list out vertically, whatever orientation
        // is passed.
        this.recyclerView.setLayoutManager(new OrientedLayoutManager(1,0));
        // This throwaway vertical LinearLayoutManager only supplies the orientation for the
        // divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getContext(), new LinearLayoutManager(null, 1, false).getOrientation());
        this.recyclerView.addItemDecoration(dividerItemDecoration);

        this.invoiceAdapter = new MultiTypeAdapter(this, this.getContext());
        this.recyclerView.setAdapter(this.invoiceAdapter);

        Button btnCancel = containerView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        Button btnNext = containerView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        Button btnCertifiedNo = containerView.findViewById(R.id.btn_certifycation);
        btnCertifiedNo.setOnClickListener(this);

        return containerView;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // When shown again, the title, menu and logo are set as in onCreateView, but the back
            // button is shown rather than hidden.
            this.setToolbarBackVisible(false);
        } else {
            this.setToolbarBackVisible(true);
            this.setScreenTitle(this.getString(R.string.lottery_receipt_title));
            this.setToolbarMenuVisible(false);
            this.setToolbarLogoVisible(false);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts encoding selectedImage for the selected row when the fragment resumes. The task
        // clears needsUpload, so each photo is uploaded once.
        if (this.needsUpload) {
            (new FileUploadTask(this, 0)).execute(new Bitmap[]{this.selectedImage});
        }

    }
}
