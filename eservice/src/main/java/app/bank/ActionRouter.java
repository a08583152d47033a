/*
 * One object here stands in for many callback interfaces, each aimed at a different fragment: the
 * kind chosen at construction decides which fragment class the target is cast to when a callback
 * fires. The picker, confirm/deny dialog, activity result, map camera, reload and action callbacks
 * write straight into the target fragment's public fields and then call back into it to refresh
 * labels, reload lists or launch intents and permission requests. Because the target is cast
 * without any check, the caller must pair each kind with the fragment class its callback expects,
 * or the cast throws ClassCastException when the callback runs. onAction, onCameraIdle and reload
 * ignore kind altogether and assume a fixed target class.
 */
package app.bank;

import com.dorbeza.tcpassapp.tw.R;

import app.home.RegisterFragment;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;


import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;


import app.widget.ItemChoiceListener;
import app.widget.ItemConfirmListener;
import app.widget.SearchListDialog;
import app.support.PermissionCallback;
import app.support.ContactUsFragment;
import app.invoice2.ActionCallback;
import app.invoice2.ReloadListener;
import app.invoice2.InvoiceLotteryFragment;
import app.invoice2.CloudBindFragment;
import app.invoice2.InvoiceFragment;
import app.invoice.ReceiptAddFragment;
import app.store.StoreListFragment2;
import app.store.StoreMapFragment;
import app.camera.ui.PromptDialog;
import app.data.SelectableOption;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.util2.InputTextUtils;
import app.logging.FilterBase;

/**
 * Each instance is set to one kind at construction, but it still answers every interface it
 * implements, so only the callbacks matching that kind are meaningful.
 */
public final class ActionRouter implements androidx.activity.result.ActivityResultCallback, ItemChoiceListener, PermissionCallback, ActionCallback, ReloadListener, ItemConfirmListener {
    // Selects which of the callback behaviours this instance provides.
    public final int kind;
    // The object the selected behaviour works on.
    public Object target;

    /**
     * The pairing is not checked here: kind 5 needs a StoreListFragment2, 10 a RegisterFragment,
     * 15 or 16 the app.lottery.invoice fragments, 11 a ReceiptAddFragment, 1 a PassbookFragment
     * and 0 a LotteryInvoiceFragment, per the casts below.
     */
    public ActionRouter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * The flag argument is not stored, and target stays null until the public field is assigned,
     * so any callback that reads a target field before then fails on null.
     */
    public ActionRouter(boolean flag) {
        this.kind = 3;
    }

    /**
     * Wraps a CollectionItemInfo whose heading flag is always false. For example, (true, 2, 1, 0,
     * 1) describes a selected cell at row 2, column 0, spanning one row and one column. The info
     * object is kept in target under kind 21.
     */
    public static ActionRouter obtainCollectionItemInfo(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        AccessibilityNodeInfo.CollectionItemInfo collectionItemInfoObtain = 
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected);
        return new ActionRouter((Object) collectionItemInfoObtain, 21);
    }

    @Override
    public void onItemSelected(int selectorType, int selectedIndex, SelectableOption selectedOption) {
        switch (this.kind) {
            case 5:
                StoreListFragment2 storeListFragment2 = (StoreListFragment2) this.target;
                if (selectorType == 1) {
                    storeListFragment2.townIndex = selectedIndex;
                    storeListFragment2.townLabel.setText(selectedOption.getName());
                } else if (selectorType == 2) {
                    storeListFragment2.typeIndex = selectedIndex;
                    storeListFragment2.typeLabel.setText(selectedOption.getName());
                    SelectableOption selectableOption = new SelectableOption("", storeListFragment2.getString(R.string.sub));
                    storeListFragment2.subtypeIndex = 0;
                    storeListFragment2.subtypeItems.clear();
                    storeListFragment2.subtypeItems.add(selectableOption);
                    storeListFragment2.subtypeLabel.setText(storeListFragment2.requireContext().getString(R.string.sub));
                    String subtypesJson = selectedOption.json.optString("parameter", "");
                    if (InputTextUtils.isNotBlank(subtypesJson)) {
                        try {
                            JSONArray subtypes = new JSONArray(subtypesJson);
                            if (subtypes.length() > 0) {
                                for (int i = 0; i < subtypes.length(); i++) {
                                    JSONObject subtype = subtypes.getJSONObject(i);
                                    // getString throws when a key is missing, so parsing stops at
                                    // the first bad entry: entries before it stay in subtypeItems
                                    // and later ones are dropped, and the exception is only
                                    // printed.
                                    String subtypeId = subtype.getString("subtypeId");
                                    String subtypeName = subtype.getString("subtypeName");
                                    SelectableOption subtypeOption = new SelectableOption(subtypeId, subtypeName);
                                    storeListFragment2.subtypeItems.add(subtypeOption);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (selectorType == 3) {
                    storeListFragment2.subtypeIndex = selectedIndex;
                    storeListFragment2.subtypeLabel.setText(selectedOption.getName());
                }
                // This reset runs for every selectorType, including values other than 1 to 3: it
                // clears paging and the name filter, empties the search field if its dialog
                // exists, and reloads stores.
                storeListFragment2.endReached = false;
                storeListFragment2.storeNameFilter = "";
                PromptDialog promptDialog = storeListFragment2.searchDialog;
                if (promptDialog != null) {
                    ((EditText) promptDialog.primaryContent).setText("");
                }
                storeListFragment2.loadRandomStores();
                break;
            case 10:
                RegisterFragment registerFragment = (RegisterFragment) this.target;
                // Every selectorType except 3 is treated as the region picker.
                if (selectorType != 3) {
                    registerFragment.selectedIndex = selectedIndex;
                    registerFragment.btnRegionPicker.setText(selectedOption.getName());
                } else {
                    registerFragment.nationalityIndex = selectedIndex;
                    registerFragment.tvNationality.setText(selectedOption.getName());
                    // Only nationality index 0 sets isMobileSignup. applyTypeLabels runs after the
                    // flag is set, so the labels reflect the new value.
                    registerFragment.isMobileSignup = registerFragment.nationalityIndex == 0;
                    registerFragment.applyTypeLabels();
                }
                break;
            case 15:
                app.lottery.invoice.BankAccountFragment bankAccountFragment = (app.lottery.invoice.BankAccountFragment) this.target;
                // selectorType 0 is the bank picker and 1 the branch picker; other values change
                // nothing.
                if (selectorType == 0) {
                    bankAccountFragment.selectedBankIndex = selectedIndex;
                    bankAccountFragment.bankButton.setText(selectedOption.getName());
                    // A new bank invalidates the old branch choice, so it is reset to -1 with a
                    // blank label before the branch list is rebuilt.
                    bankAccountFragment.selectedBranchIndex = -1;
                    bankAccountFragment.branchButton.setText("");
                    // If getSlotAt returns null, the branch list becomes empty rather than keeping
                    // the previous bank's branches.
                    BranchBankRecord bankRecord = bankAccountFragment.bankList.getSlotAt(bankAccountFragment.selectedBankIndex);
                    ArrayList<SelectableOption> arrayList = new ArrayList<>();
                    if (bankRecord != null) {
                        for (int i2 = 0; i2 < bankRecord.getListSize(); i2++) {
                            JsonModelBase branchBank = bankRecord.getBranchBank(i2);
                            String branchNo = branchBank.getString("branchBankNo");
                            String label = app.intent.IntentUtils2.concat(branchBank.getString("branchBankNo"), " ", branchBank.getString("branchBankName"));
                            // Each option's id is branchBankNo, and its label is built by passing
                            // the branch number, a space and the branch name to concat.
                            SelectableOption branchOption = new SelectableOption(branchNo, label);
                            arrayList.add(branchOption);
                        }
                    }
                    // The new list replaces branchItems. An existing branch picker also gets the
                    // list and rebuilds its labels and picker so it shows the new bank's branches;
                    // a picker created later is expected to read branchItems.
                    bankAccountFragment.branchItems = arrayList;
                    SearchListDialog searchListDialog = bankAccountFragment.branchPicker;
                    if (searchListDialog != null) {
                        searchListDialog.items = arrayList;
                        searchListDialog.prepareLabels();
                        searchListDialog.setupPicker();
                    }
                } else if (selectorType == 1) {
                    bankAccountFragment.selectedBranchIndex = selectedIndex;
                    bankAccountFragment.branchButton.setText(selectedOption.getName());
                }
                break;
            default:
                // The same bank-then-branch logic as kind 15, applied to the app.lottery.ui
                // fragment class; this branch runs for every kind not listed above.
                app.lottery.ui.BankAccountFragment bankAccountFragment2 = (app.lottery.ui.BankAccountFragment) this.target;
                if (selectorType == 0) {
                    bankAccountFragment2.selectedBankIndex = selectedIndex;
                    bankAccountFragment2.bankButton.setText(selectedOption.getName());
                    bankAccountFragment2.selectedBranchIndex = -1;
                    bankAccountFragment2.branchButton.setText("");
                    BranchBankRecord bankRecord = bankAccountFragment2.bankList.getSlotAt(bankAccountFragment2.selectedBankIndex);
                    ArrayList<SelectableOption> arrayList2 = new ArrayList<>();
                    if (bankRecord != null) {
                        for (int i3 = 0; i3 < bankRecord.getListSize(); i3++) {
                            JsonModelBase branchBank2 = bankRecord.getBranchBank(i3);
                            String branchNo = branchBank2.getString("branchBankNo");
                            String label = app.intent.IntentUtils2.concat(branchBank2.getString("branchBankNo"), " ", branchBank2.getString("branchBankName"));
                            SelectableOption branchOption = new SelectableOption(branchNo, label);
                            arrayList2.add(branchOption);
                        }
                    }
                    bankAccountFragment2.branchItems = arrayList2;
                    SearchListDialog searchListDialog2 = bankAccountFragment2.branchPicker;
                    if (searchListDialog2 != null) {
                        searchListDialog2.items = arrayList2;
                        searchListDialog2.prepareLabels();
                        searchListDialog2.setupPicker();
                    }
                } else if (selectorType == 1) {
                    bankAccountFragment2.selectedBranchIndex = selectedIndex;
                    bankAccountFragment2.branchButton.setText(selectedOption.getName());
                }
                break;
        }
    }

    /**
     * Kind 1 opens the image picker directly. For the other kinds the fragment first tries to open
     * the gallery itself, and only when that returns false is a permission request launched.
     */
    @Override
    public void onConfirm() {
        switch (this.kind) {
            case 1:
                PassbookFragment passbookFragment = (PassbookFragment) this.target;
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                passbookFragment.galleryLauncher.launch(intent);
                break;
            case 11:
                ReceiptAddFragment receiptAddFragment = (ReceiptAddFragment) this.target;
                if (!receiptAddFragment.pickImageIfPermitted()) {
                    int i = Build.VERSION.SDK_INT;
                    // API 34 and above also requests READ_MEDIA_VISUAL_USER_SELECTED alongside
                    // READ_MEDIA_IMAGES, which allows partial photo access. API 33 asks for
                    // READ_MEDIA_IMAGES only, and older levels ask for READ_EXTERNAL_STORAGE.
                    if (i >= 34) {
                        receiptAddFragment.mediaPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (i == 33) {
                        receiptAddFragment.mediaPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        receiptAddFragment.mediaPermissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
            case 16:
                app.lottery.invoice.OtherFileFragment otherFileFragment = (app.lottery.invoice.OtherFileFragment) this.target;
                if (!otherFileFragment.openGallery()) {
                    int i2 = Build.VERSION.SDK_INT;
                    if (i2 >= 34) {
                        otherFileFragment.documentLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (i2 == 33) {
                        otherFileFragment.documentLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        otherFileFragment.documentLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
            // Every kind other than 1, 11 and 16 lands here and casts target to
            // app.lottery.ui.OtherFileFragment.
            default:
                app.lottery.ui.OtherFileFragment otherFileFragment2 = (app.lottery.ui.OtherFileFragment) this.target;
                if (!otherFileFragment2.openGallery()) {
                    int i3 = Build.VERSION.SDK_INT;
                    if (i3 >= 34) {
                        otherFileFragment2.galleryPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (i3 == 33) {
                        otherFileFragment2.galleryPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        otherFileFragment2.galleryPermissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
        }
    }

    @Override
    public void onDeny() {
        switch (this.kind) {
            case 1:
                PassbookFragment passbookFragment = (PassbookFragment) this.target;
                int cameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(passbookFragment.requireContext(), "android.permission.CAMERA");
                androidx.activity.result.ActivityResultLauncher launcher = passbookFragment.permissionLauncher;
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so any nonzero
                // value means the camera is not yet allowed.
                if (cameraPermission != 0) {
                    launcher.launch("android.permission.CAMERA");
                    break;
                } else if (Build.VERSION.SDK_INT < 33) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(passbookFragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                    } else {
                        passbookFragment.startCameraIntent();
                    }
                } else {
                    passbookFragment.startCameraIntent();
                }
                break;
            case 11:
                ((ReceiptAddFragment) this.target).checkCameraPermission();
                break;
            case 16:
                ((app.lottery.invoice.OtherFileFragment) this.target).checkCameraPermission();
                break;
            default:
                ((app.lottery.ui.OtherFileFragment) this.target).openCamera();
                break;
        }
    }

    @Override
    public void onAction() {
        InvoiceLotteryFragment invoiceLotteryFragment = (InvoiceLotteryFragment) this.target;
        String url = invoiceLotteryFragment.getString(R.string.pc_3);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        invoiceLotteryFragment.startActivity(intent);
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (kind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                LotteryInvoiceFragment lotteryInvoiceFragment = (LotteryInvoiceFragment) target;
                // -1 is Activity.RESULT_OK, and any other result changes nothing. If decoding the
                // image fails, the previous selectedImage is kept and needsUpload is not set.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    try {
                        lotteryInvoiceFragment.selectedImage = MediaStore.Images.Media.getBitmap(lotteryInvoiceFragment.requireContext().getContentResolver(), lotteryInvoiceFragment.photoUri);
                        lotteryInvoiceFragment.needsUpload = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Unlike case 0, the preview is shown even when decoding throws, displaying whatever
            // selectedBitmap held before, possibly null. Any result other than RESULT_OK leaves
            // the preview untouched.
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                ContactUsFragment contactUsFragment = (ContactUsFragment) target;
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    try {
                        contactUsFragment.selectedBitmap = MediaStore.Images.Media.getBitmap(contactUsFragment.requireContext().getContentResolver(), contactUsFragment.cameraImageUri);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    contactUsFragment.photoPreview.setImageBitmap(contactUsFragment.selectedBitmap);
                    contactUsFragment.photoPreview.setVisibility(View.VISIBLE);
                    contactUsFragment.photoPlaceholder.setVisibility(View.GONE);
                    contactUsFragment.photoRemoveButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * kind is ignored: the target must be a StoreMapFragment. The stored position is always
     * refreshed, but nearby stores reload only when type options exist and selectedIndex is 1.
     */
    public void onCameraIdle() {
        StoreMapFragment storeMapFragment = (StoreMapFragment) this.target;
        // The camera target's longitude goes into latitude and its latitude into longitude.
        storeMapFragment.latitude = storeMapFragment.map.getCameraPosition().target.longitude;
        storeMapFragment.longitude = storeMapFragment.map.getCameraPosition().target.latitude;
        if (storeMapFragment.types.isEmpty() || storeMapFragment.selectedIndex != 1) {
            return;
        }
        // typeIndex must be a valid position in types; the id of that type option selects which
        // stores are loaded.
        storeMapFragment.loadNearbyStores(((SelectableOption) storeMapFragment.types.get(storeMapFragment.typeIndex)).getId());
    }

    @Override
    public void reload() {
        String name = CloudBindFragment.class.getName();
        ((InvoiceFragment) target).showPageByTag(name);
    }

}
