package app.bank;

import com.dorbeza.tcpassapp.tw.R;

import app.home.RegisterFragment;

import Y.O_2;
import Y.i0_2;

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
import androidx.appcompat.widget.P0_2;
import androidx.camera.core.J_2;
import androidx.camera.core.L_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.mlkit_vision_barcode.zzki;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzla;
import com.google.android.gms.internal.mlkit_vision_barcode.zznk;
import com.google.android.gms.internal.mlkit_vision_barcode.zznp;
import com.google.android.gms.tasks.Task;

import h.C_2;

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

import r.B_2;
import r.F_2;
import r.G_2;

import app.action.ActionListener;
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
 * One object serves many callback interfaces. `kind` decides which behaviour each method runs, and
 * methods cast `target` to the type that kind expects. A kind paired with the wrong target type
 * fails with ClassCastException when the callback fires, not when it is constructed.
 */
public final class ActionRouter implements androidx.activity.result.ActivityResultCallback, ApiResponse, ItemChoiceListener, g3.a_2, J4.m_2, PermissionCallback, ActionListener, ActionCallback, ReloadListener, ItemConfirmListener, com.google.android.gms.common.api.internal.s_2, zznk, p3.h_2, Y.r_2, h.v_2, r.A_2 {
    // Selects which of the callback behaviours this instance provides.
    public final int kind;
    // The object the selected behaviour works on.
    public Object target;

    public ActionRouter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Fixes kind 3 and leaves target null.
     */
    public ActionRouter(boolean flag) {
        this.kind = 3;
    }

    /**
     * Preferences are restored from a backup but the no-backup directory is not, so a marker file
     * that is missing while preferences hold data means this is a restored install. Any stored
     * state is cleared once, so it is not reused on this install.
     */
    public ActionRouter(Context context) {
        this.kind = 2;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.target = sharedPreferences;
        File noBackupDir = N.c_2.c(context);
        File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        // A missing marker file means the preferences were restored from a backup.
        if (!file.exists()) {
            try {
                // Only the call that actually creates the marker clears anything. If the file
                // appeared in the meantime, createNewFile returns false and the preferences are
                // left alone.
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            // commit() writes synchronously, so the cleared state is on disk
                            // before the constructor returns.
                            sharedPreferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Only kinds 9 and 27 build a target here. Every other kind starts with target null.
     */
    public ActionRouter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                y7.f_2.e(timeUnit, "timeUnit");
                this.target = new Q7.l_2(P7.c_2.h, timeUnit);
                return;
            case 27:
                // Registers the target class and, if missing, a unique default target name.
                G_2 options = F_2.l();
                this.target = options;
                r.b_2 targetClassOption = v.d.s;
                Object targetName = null;
                Object configured = null;
                try {
                    // An option that is absent surfaces as IllegalArgumentException and is treated
                    // as unset.
                    configured = options.h(targetClassOption);
                } catch (IllegalArgumentException unused) {
                }
                Class configuredClass = (Class) configured;
                // A target class that is already set is accepted only if it is
                // androidx.camera.core.n_2. Setting it again to the same class is harmless.
                if (configuredClass != null && !configuredClass.equals(androidx.camera.core.n_2.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
                }
                F_2 mutableOptions = (F_2) this.target;
                mutableOptions.n(v.d.s, androidx.camera.core.n_2.class);
                try {
                    targetName = mutableOptions.h(v.d.r_3);
                } catch (IllegalArgumentException unused2) {
                }
                // An existing target name is kept. Only a missing one is generated.
                if (targetName == null) {
                    String canonicalName = androidx.camera.core.n_2.class.getCanonicalName();
                    // The result looks like "<canonical name>-<random UUID>", so every instance
                    // built without a name gets a distinct one.
                    String str = canonicalName + "-" + UUID.randomUUID();
                    mutableOptions.n(v.d.r_3, str);
                }
                return;
            default:
                this.target = null;
                return;
        }
    }

    /**
     * obtain takes (rowIndex, rowSpan, columnIndex, columnSpan, heading, selected). Heading is
     * always false here, and the result is wrapped as kind 21.
     */
    public static ActionRouter obtainCollectionItemInfo(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        AccessibilityNodeInfo.CollectionItemInfo collectionItemInfoObtain = 
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected);
        return new ActionRouter((Object) collectionItemInfoObtain, 21);
    }

    /**
     * The meaning of selectorType depends on kind. For 5: 1 town, 2 type, 3 subtype. For 10: 3
     * nationality, anything else region. For 15 and default: 0 bank, 1 branch.
     */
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
                    // The placeholder keeps subtype index 0 valid after the list is rebuilt, so
                    // resetting subtypeIndex to 0 always points at it.
                    SelectableOption selectableOption = new SelectableOption("", storeListFragment2.getString(R.string.sub));
                    storeListFragment2.subtypeIndex = 0;
                    storeListFragment2.subtypeItems.clear();
                    storeListFragment2.subtypeItems.add(selectableOption);
                    storeListFragment2.subtypeLabel.setText(storeListFragment2.p().getString(R.string.sub));
                    // "parameter" holds a JSON array text of {subtypeId, subtypeName} objects. A
                    // missing or blank value leaves only the placeholder. If an entry fails to
                    // parse, the entries added before it stay in the list.
                    String strOptString = selectedOption.json.optString("parameter", "");
                    if (InputTextUtils.isNotBlank(strOptString)) {
                        try {
                            JSONArray jSONArray = new JSONArray(strOptString);
                            if (jSONArray.length() > 0) {
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                                    String string = jSONObject.getString("subtypeId");
                                    String string2 = jSONObject.getString("subtypeName");
                                    SelectableOption selectableOption2 = new SelectableOption(string, string2);
                                    storeListFragment2.subtypeItems.add(selectableOption2);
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
                // Every selection resets paging, the name filter and the search text before
                // reloading, even for a selectorType no branch above handles.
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
                if (selectorType != 3) {
                    registerFragment.selectedIndex = selectedIndex;
                    registerFragment.btnRegionPicker.setText(selectedOption.getName());
                } else {
                    registerFragment.nationalityIndex = selectedIndex;
                    registerFragment.tvNationality.setText(selectedOption.getName());
                    // Mobile signup applies only for nationality index 0.
                    registerFragment.isMobileSignup = registerFragment.nationalityIndex == 0;
                    registerFragment.applyTypeLabels();
                }
                break;
            case 15:
                app.lottery.invoice.BankAccountFragment bankAccountFragment = (app.lottery.invoice.BankAccountFragment) this.target;
                if (selectorType == 0) {
                    bankAccountFragment.selectedBankIndex = selectedIndex;
                    bankAccountFragment.bankButton.setText(selectedOption.getName());
                    // A new bank invalidates the branch choice. -1 means no branch, and the branch
                    // list is rebuilt for the new bank.
                    bankAccountFragment.selectedBranchIndex = -1;
                    bankAccountFragment.branchButton.setText("");
                    BranchBankRecord branchBankRecordN = bankAccountFragment.bankList.getRecord(bankAccountFragment.selectedBankIndex);
                    ArrayList<SelectableOption> arrayList = new ArrayList<>();
                    if (branchBankRecordN != null) {
                        for (int i2 = 0; i2 < branchBankRecordN.getListSize(); i2++) {
                            JsonModelBase branchBank = branchBankRecordN.getBranchBank(i2);
                            String string3 = branchBank.getString("branchBankNo");
                            // The label is "<branchBankNo> <branchBankName>" and the id is the
                            // branch number. A missing record yields an empty list.
                            String strJ = app.strings.IntentUtils2.concat(branchBank.getString("branchBankNo"), " ", branchBank.getString("branchBankName"));
                            SelectableOption selectableOption3 = new SelectableOption(string3, strJ);
                            arrayList.add(selectableOption3);
                        }
                    }
                    bankAccountFragment.branchItems = arrayList;
                    SearchListDialog searchListDialog = bankAccountFragment.branchPicker;
                    // A picker that is already built is refilled in place. One that is not built
                    // yet later reads branchItems.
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
                // Every kind other than 5, 10 and 15 lands here, so the target must be this
                // BankAccountFragment class.
                app.lottery.ui.BankAccountFragment bankAccountFragment2 = (app.lottery.ui.BankAccountFragment) this.target;
                if (selectorType == 0) {
                    bankAccountFragment2.selectedBankIndex = selectedIndex;
                    bankAccountFragment2.bankButton.setText(selectedOption.getName());
                    bankAccountFragment2.selectedBranchIndex = -1;
                    bankAccountFragment2.branchButton.setText("");
                    BranchBankRecord branchBankRecordN2 = bankAccountFragment2.bankList.getRecord(bankAccountFragment2.selectedBankIndex);
                    ArrayList<SelectableOption> arrayList2 = new ArrayList<>();
                    if (branchBankRecordN2 != null) {
                        for (int i3 = 0; i3 < branchBankRecordN2.getListSize(); i3++) {
                            JsonModelBase branchBank2 = branchBankRecordN2.getBranchBank(i3);
                            String string4 = branchBank2.getString("branchBankNo");
                            String strJ2 = app.strings.IntentUtils2.concat(branchBank2.getString("branchBankNo"), " ", branchBank2.getString("branchBankName"));
                            SelectableOption selectableOption4 = new SelectableOption(string4, strJ2);
                            arrayList2.add(selectableOption4);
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

    @Override
    public void accept(Object obj, Object obj2) {
        com.google.android.gms.common.internal.f_2 client = (V2.c_2) obj;
        p3.i_2 task = (p3.i_2) obj2;
        zaa service = (V2.a_2) client.getService();
        Parcel parcel = service.zaa();
        // The TelemetryData target is written into the parcel and sent as transaction 1. The task
        // completes with null only after that call returns.
        zac.zac(parcel, (TelemetryData) target);
        service.zad(1, parcel);
        task.b(null);
    }

    @Override
    public void requestMediaAccess() {
        switch (this.kind) {
            case 1:
                PassbookFragment passbookFragment = (PassbookFragment) this.target;
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                // Kind 1 launches the image picker directly, without requesting a permission
                // first.
                passbookFragment.permissionLauncher.a(intent);
                break;
            case 11:
                ReceiptAddFragment receiptAddFragment = (ReceiptAddFragment) this.target;
                if (!receiptAddFragment.pickImageIfPermitted()) {
                    int i = Build.VERSION.SDK_INT;
                    // The permission is requested only when the direct pick was refused. API 34+
                    // asks for READ_MEDIA_IMAGES together with READ_MEDIA_VISUAL_USER_SELECTED
                    // (partial photo access), API 33 asks for READ_MEDIA_IMAGES, and older
                    // versions ask for READ_EXTERNAL_STORAGE.
                    if (i >= 34) {
                        receiptAddFragment.mediaPermissionLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (i == 33) {
                        receiptAddFragment.mediaPermissionLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        receiptAddFragment.mediaPermissionLauncher.a(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
            case 16:
                app.lottery.invoice.OtherFileFragment otherFileFragment = (app.lottery.invoice.OtherFileFragment) this.target;
                if (!otherFileFragment.openGallery()) {
                    int i2 = Build.VERSION.SDK_INT;
                    if (i2 >= 34) {
                        otherFileFragment.documentLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (i2 == 33) {
                        otherFileFragment.documentLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        otherFileFragment.documentLauncher.a(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
            default:
                app.lottery.ui.OtherFileFragment otherFileFragment2 = (app.lottery.ui.OtherFileFragment) this.target;
                if (!otherFileFragment2.openGallery()) {
                    int i3 = Build.VERSION.SDK_INT;
                    if (i3 >= 34) {
                        otherFileFragment2.galleryPermissionLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (i3 == 33) {
                        otherFileFragment2.galleryPermissionLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        otherFileFragment2.galleryPermissionLauncher.a(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
        }
    }

    @Override
    public void c(B_2 imageReader) {
        L_2 metadataReader = (L_2) target;
        // The whole drain holds metadataReader.a, and nothing is acquired once d is set.
        synchronized (metadataReader.a) {
            if (metadataReader.d) {
                return;
            }
            int acquired = 0;
            // Drains available images until none is left or the reader's maximum is reached.
            do {
                J_2 image;
                try {
                    image = imageReader.l();
                } catch (IllegalStateException e) {
                    Log.d("MetadataImageReader", "Failed to acquire next image.", e);
                    image = null;
                }
                if (image == null) {
                    return;
                }
                acquired++;
                // Each image is stored under image.c().c(), so an image with a key already present
                // replaces the earlier one. c() runs after every insertion, not once at the end.
                metadataReader.i.put(image.c().c(), image);
                metadataReader.c();
            } while (acquired < imageReader.j());
        }
    }

    @Override
    public void checkPermissions() {
        switch (this.kind) {
            case 1:
                PassbookFragment passbookFragment = (PassbookFragment) this.target;
                int cameraPermission = N.g_2.a(passbookFragment.n(), "android.permission.CAMERA");
                androidx.activity.result.ActivityResultLauncher launcher = passbookFragment.galleryLauncher;
                // Each call requests at most one permission: camera first, then, below API 33
                // only, write storage. The camera starts only once both are granted.
                if (cameraPermission != 0) {
                    launcher.launch("android.permission.CAMERA");
                    break;
                } else if (Build.VERSION.SDK_INT < 33) {
                    if (N.g_2.a(passbookFragment.n(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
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
        String strT = invoiceLotteryFragment.getString(R.string.pc_3);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(strT));
        invoiceLotteryFragment.startActivity(intent);
    }

    @Override
    public void f(h.k_2 menu, boolean allMenusAreClosing) {
        if (menu instanceof C_2) {
            ((C_2) menu).Y.k().c(false);
        }
        h.v_2 callback = ((androidx.appcompat.widget.k_2) this.target).e;
        // Closing is forwarded only when the presenter has a callback.
        if (callback != null) {
            callback.f(menu, allMenusAreClosing);
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (kind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                LotteryInvoiceFragment lotteryInvoiceFragment = (LotteryInvoiceFragment) target;
                // -1 is Activity.RESULT_OK, and any other result changes nothing. If decoding the
                // image fails, the previous selectedImage is kept, yet needsUpload is still set.
                if (activityResult.a == -1) {
                    try {
                        lotteryInvoiceFragment.selectedImage = MediaStore.Images.Media.getBitmap(lotteryInvoiceFragment.p().getContentResolver(), lotteryInvoiceFragment.cameraImageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lotteryInvoiceFragment.needsUpload = true;
                }
                break;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                ContactUsFragment contactUsFragment = (ContactUsFragment) target;
                // If decoding fails, the previous bitmap (possibly null) is shown. Visibility 0 is
                // VISIBLE and 8 is GONE.
                if (activityResult2.a == -1) {
                    try {
                        contactUsFragment.selectedBitmap = MediaStore.Images.Media.getBitmap(contactUsFragment.p().getContentResolver(), contactUsFragment.cameraImageUri);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    contactUsFragment.photoPreview.setImageBitmap(contactUsFragment.selectedBitmap);
                    contactUsFragment.photoPreview.setVisibility(0);
                    contactUsFragment.photoPlaceholder.setVisibility(8);
                    contactUsFragment.photoRemoveButton.setVisibility(0);
                }
                break;
        }
    }

    @Override
    public void logEntry(boolean enabled) {
        if (enabled) {
            try {
                String str = (String) this.target;
                k2.a_2 entry = new k2.a_2(str);
                // The entry is written only when both b and c parsed as non-null. Any exception is
                // swallowed, so logging never breaks the caller.
                if ((entry.b == null || entry.c == null) ? false : true) {
                    V7.d.z(entry.a, entry.toString());
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void i() {
        StoreMapFragment storeMapFragment = (StoreMapFragment) this.target;
        // Latitude comes from field b and longitude from field a.
        storeMapFragment.latitude = storeMapFragment.map.B().a.b;
        storeMapFragment.longitude = storeMapFragment.map.B().a.a;
        // Stores are reloaded only for selectedIndex 1 with a non-empty type list. typeIndex must
        // lie within types.
        if (storeMapFragment.types.isEmpty() || storeMapFragment.selectedIndex != 1) {
            return;
        }
        storeMapFragment.loadNearbyStores(((SelectableOption) storeMapFragment.types.get(storeMapFragment.typeIndex)).getId());
    }

    public void animateAppear(RecyclerView.ViewHolder holder, D5.f_2 preInfo, D5.f_2 postInfo) {
        RecyclerView recyclerView = (RecyclerView) target;
        holder.o(false);
        androidx.recyclerview.widget.h_2 animator = (androidx.recyclerview.widget.h_2) recyclerView.o0;
        boolean animated;
        // With no pre-layout info, or an unchanged position, the item fades in from alpha 0
        // through queue i. Otherwise it moves from its pre to its post position.
        if (preInfo == null || (preInfo.b == postInfo.b && preInfo.c == postInfo.c)) {
            animator.l(holder);
            holder.a.setAlpha(0.0f);
            animator.i.add(holder);
            animated = true;
        } else {
            animated = animator.g(holder, preInfo.b, preInfo.c, postInfo.b, postInfo.c);
        }
        // U() runs only when something was queued for animation.
        if (animated) {
            recyclerView.U();
        }
    }

    public void animateMove(RecyclerView.ViewHolder holder, D5.f_2 preInfo, D5.f_2 postInfo) {
        RecyclerView recyclerView = (RecyclerView) target;
        recyclerView.b.j(holder);
        recyclerView.f(holder);
        holder.o(false);
        androidx.recyclerview.widget.h_2 animator = (androidx.recyclerview.widget.h_2) recyclerView.o0;
        int i = preInfo.b;
        int i2 = preInfo.c;
        View view = holder.a;
        // Without post-layout info, the view's current left/top is used as the end position.
        int left = postInfo == null ? view.getLeft() : postInfo.b;
        int top = postInfo == null ? view.getTop() : postInfo.c;
        boolean animated;
        // When there is nothing to move, or holder.i() is true, the holder goes to queue h without
        // a move animation.
        if (holder.i() || (i == left && i2 == top)) {
            animator.l(holder);
            animator.h.add(holder);
            animated = true;
        } else {
            // The view is laid out at its new position before animating. This lets the animator
            // translate it from the old offset. For example, pre (10,20) and post (10,80) place
            // the view at top 80 and animate from 20 to 80.
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            animated = animator.g(holder, i, i2, left, top);
        }
        if (animated) {
            recyclerView.U();
        }
    }

    @Override
    public boolean n(h.k_2 menu) {
        androidx.appcompat.widget.k_2 presenter = (androidx.appcompat.widget.k_2) target;
        // The presenter's own root menu is not handled. For other menus, the item id is recorded
        // in X before forwarding, and without a callback the result is false.
        if (menu == presenter.c) {
            return false;
        }
        presenter.X = ((C_2) menu).Z.a;
        h.v_2 callback = presenter.e;
        return callback != null ? callback.n(menu) : false;
    }

    @Override
    public Task o(Object obj) {
        FilterBase filterBase = (FilterBase) obj;
        if (filterBase == null) {
            throw new RuntimeException("Null options!");
        }
        throw null;
    }

    @Override
    public i0_2 p(View view, i0_2 windowInsetsCompat) {
        int originalTop = windowInsetsCompat.d();
        androidx.appcompat.app.q_2 delegate = (androidx.appcompat.app.q_2) target;
        int newTop = windowInsetsCompat.d();
        View view2 = delegate.o;
        boolean showGuard;
        if (view2 != null && view2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.o.getLayoutParams();
            boolean layoutChanged;
            if (delegate.o.isShown()) {
                if (delegate.y0 == null) {
                    delegate.y0 = new Rect();
                    delegate.z0 = new Rect();
                }
                Rect rect = delegate.y0;
                Rect rect2 = delegate.z0;
                // Rect order is left, top, right, bottom. If the reflective
                // computeFitSystemWindows call is unavailable or fails, the raw insets are used as
                // they are.
                rect.set(windowInsetsCompat.b(), windowInsetsCompat.d(), windowInsetsCompat.c(), windowInsetsCompat.a());
                ViewGroup viewGroup = delegate.t;
                Method method = P0_2.a;
                if (method != null) {
                    try {
                        method.invoke(viewGroup, rect, rect2);
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup viewGroup2 = delegate.t;
                WeakHashMap weakHashMap = O_2.a;
                i0_2 rootInsets = Y.D_2.a(viewGroup2);
                int rootLeft = rootInsets == null ? 0 : rootInsets.b();
                int rootRight = rootInsets == null ? 0 : rootInsets.c();
                // Margins are written back only when one actually changed. setLayoutParams
                // triggers a new layout pass.
                if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left && marginLayoutParams.rightMargin == right) {
                    layoutChanged = false;
                } else {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    layoutChanged = true;
                }
                Context context = delegate.d;
                // The guard view v is created lazily, and only once a positive top inset appears.
                // After that it is only resized: its height follows the top margin and its side
                // margins follow the root view's horizontal insets, or 0 when those are
                // unavailable.
                if (top <= 0 || delegate.v != null) {
                    View view3 = delegate.v;
                    if (view3 != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view3.getLayoutParams();
                        if (marginLayoutParams2.height != marginLayoutParams.topMargin || marginLayoutParams2.leftMargin != rootLeft || marginLayoutParams2.rightMargin != rootRight) {
                            marginLayoutParams2.height = marginLayoutParams.topMargin;
                            marginLayoutParams2.leftMargin = rootLeft;
                            marginLayoutParams2.rightMargin = rootRight;
                            delegate.v.setLayoutParams(marginLayoutParams2);
                        }
                    }
                } else {
                    delegate.v = new View(context);
                    delegate.v.setVisibility(8);
                    // Gravity 51 is Gravity.TOP (48) | Gravity.LEFT (3), and width -1 is
                    // MATCH_PARENT.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = rootLeft;
                    layoutParams.rightMargin = rootRight;
                    delegate.t.addView(delegate.v, -1, layoutParams);
                }
                View view4 = delegate.v;
                showGuard = view4 != null;
                // The colour is set only while the guard is not yet visible, so it is not
                // reapplied on every insets pass.
                if (showGuard && view4.getVisibility() != 0) {
                    View view5 = delegate.v;
                    // Flag 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. It chooses between the
                    // two guard colours.
                    view5.setBackgroundColor((Y.w_2.g(view5) & 8192) != 0 ? N.d.a(context, R.color.li) : N.d.a(context, R.color.lh));
                }
                // When Z is false and a guard view exists, the top inset is consumed (set to 0) so
                // that content below does not pad for it a second time.
                if (!delegate.Z && showGuard) {
                    newTop = 0;
                }
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                showGuard = false;
                layoutChanged = true;
            } else {
                showGuard = false;
                layoutChanged = false;
            }
            if (layoutChanged) {
                delegate.o.setLayoutParams(marginLayoutParams);
            }
        } else {
            showGuard = false;
        }
        View view6 = delegate.v;
        if (view6 != null) {
            view6.setVisibility(showGuard ? 0 : 8);
        }
        // The insets passed on are rebuilt only when the top value was consumed. Otherwise the
        // original object goes through unchanged.
        return O_2.i(view, originalTop != newTop ? windowInsetsCompat.f(windowInsetsCompat.b(), newTop, windowInsetsCompat.c(), windowInsetsCompat.a()) : windowInsetsCompat);
    }

    @Override
    public Object r() {
        Constructor constructor = (Constructor) target;
        try {
            // A null argument array means no arguments. An exception thrown by the constructor
            // itself is rethrown as the cause, without the reflection wrapper.
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e2) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e2.getTargetException());
        } catch (IllegalAccessException e3) {
            throw new AssertionError(e3);
        }
    }

    @Override
    public void reload() {
        // The invoice screen is asked to reload using the cloud-binding screen's class name.
        String name = CloudBindFragment.class.getName();
        ((InvoiceFragment) target).j0(name);
    }

    @Override
    public zznp zza() {
        zzkl event = new zzkl();
        // A new event is built on every call. The thick or thin type is chosen per call, and the
        // options in target are attached as extras.
        event.zze(Z4.a_2.c() ? zzki.TYPE_THICK : zzki.TYPE_THIN);
        zzla extras = new zzla();
        zzkj options = (zzkj) target;
        extras.zzb(options);
        event.zzh(extras.zzc());
        return zznp.zzd(event);
    }
}
