/*
 * Routes callbacks from several UI and platform sources to the fragment held in target, choosing
 * the branch by the integer kind given at construction. Scanner callbacks find the character set
 * of the decoded barcode bytes, then pass the text to a check-in or invoice scan fragment. Option
 * pickers write the chosen position and label into member-info or store-list fragments, and some
 * of them start dependent district, village or store reloads. Image-pick results, privacy-dialog
 * buttons and map info-window clicks likewise act on their fragment's public fields. The cast in
 * each branch must match the object passed as target, or a ClassCastException is thrown at
 * callback time.
 */
package app.handler;

import app.bank.LotteryInvoiceFragment;
import app.bank.MemberInfoFragment;

import app.widget.ItemChoiceListener;
import app.widget.DialogCallback;
import app.widget.ItemSelectListener;

import app.store.VoteStoreListFragment;
import app.store.StoreMapFragment;
import app.store.StoreActionDialog;

import app.invoice.ScanInvoiceFragment;

import app.invoice2.InvoiceLotteryFragment;
import app.invoice2.ActionCallback;

import app.checkin.CheckInScanFragment;

import app.banner.HomeFragment2;

import app.login.LoginFragment;

import app.support.ContactUsFragment;

import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import app.common.util.AppUtils;

import app.data.AccountRecord;
import app.data.SelectableOption;

import com.google.android.gms.maps.model.Marker;

import app.media.MediaItem;

import app.lottery.invoice.PassbookFragment;

import app.lottery.ui.ResetSelectionRunnable;

import app.image.ImageLoader;

import app.session.SessionManager2;

import com.google.android.gms.maps.GoogleMap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;

import com.renritor.decoder.funtaichung.FunDecodeHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaggedHandler implements androidx.activity.result.ActivityResultCallback, ItemChoiceListener, FunDecodeHandler, ItemSelectListener, DialogCallback, ActionCallback, GoogleMap.OnInfoWindowClickListener, app.dialog.MediaPermissionDialog.Listener {
    /**
     * Selects the branch in every switch. Values without a case fall through to default, so a
     * wrong kind silently picks the default target type.
     */
    public int kind;
    /**
     * Cast to the fragment type that the current callback and kind expect. It is null when the
     * single-argument constructor is used.
     */
    public Object target;


    /**
     * Pairs a target fragment with the branch selector used by every callback below.
     */
    public TaggedHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null, so only callbacks that never touch target (ErrorOccured,
     * handleExtraEvent) can run without a NullPointerException.
     */
    public TaggedHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Reads the raw barcode bytes from the "ResBytes" entry of the result Bundle. Null results,
     * missing arrays and zero-length arrays are ignored.
     */
    @Override
    public void GetResult(Object result){
        if (result != null) {
            Bundle bundle = (Bundle) result;
            byte[] bytes = bundle.getByteArray("ResBytes");
            if (bytes != null && bytes.length > 0) {
                // Fallback used when no candidate charset decodes the bytes without error.
                String encoding = "UTF8";
                String detected_encoding = encoding;
                try {
                    // Order decides ties: bytes that are valid UTF-8 stop the search at the first
                    // entry even if they would also decode as Big5 or ASCII. For example, bytes
                    // that fail strict UTF-8 but pass Big5 end as Big5.
                    String[] valid_encoding_type = new String[]{"UTF-8", "Big5", "GB18030", "EUC-JP", "EUC-KR", "KOI8-R", "US-ASCII"};
                    CharsetDecoder decode = null;
                    ByteBuffer input = null;
                    for (int loopForIndex = 0; loopForIndex < valid_encoding_type.length; loopForIndex++) {
                        encoding = valid_encoding_type[loopForIndex];
                        decode = Charset.forName(encoding).newDecoder();
                        // A fresh buffer is wrapped for each attempt because decode consumes the
                        // buffer's position.
                        input = ByteBuffer.wrap(bytes);
                        try {
                            decode.decode(input);
                        } catch (CharacterCodingException e) {
                            e.printStackTrace();
                            // A malformed or unmappable sequence moves on to the next candidate
                            // charset.
                            continue;
                        }
                        // first charset that decodes cleanly wins
                        detected_encoding = encoding;
                        // Setting the index to the array length ends the loop after the first
                        // clean decode.
                        loopForIndex = valid_encoding_type.length;
                    }
                    // The conversion uses the charset name, so an unknown name raises
                    // UnsupportedEncodingException, which is rethrown unchecked below.
                    String code = new String(bytes, detected_encoding);
                    // The byte order mark is stripped so parsers in the scan fragments do not see
                    // it as leading text.
                    code = InputTextUtils.removeBom(code);
                    // Kind 4 feeds the check-in scanner, and every other kind is treated as an
                    // invoice scan.
                    switch (this.kind){
                        case 4:
                            CheckInScanFragment.handleScanResult((CheckInScanFragment) this.target, code);
                            break;
                        default:
                            ScanInvoiceFragment.parseScanResult((ScanInvoiceFragment) this.target, code);
                            break;
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }

            }

        }

    }
    /**
     * No kind reacts to decoder errors: the switch has only an empty default.
     */
    @Override
    public void ErrorOccured(int errorType, int processStep) {
        switch (this.kind){
            default:

        }
    }
    /**
     * Runs once the camera preview exists, so preview width and height are known. The branch
     * limits decoding to a region, fixes zoom, starts scanning and sets a ready flag.
     */
    @Override
    public void SurfaceReady() {
        switch (this.kind){
            case 4:
                CheckInScanFragment scan = (CheckInScanFragment) this.target;
                int w=scan.decodeView.getPreviewWidth();
                int h=scan.decodeView.getPreviewHeight();
                // The range is the top-left quarter of the preview. A 1280×720 preview gives
                // Rect(0, 0, 640, 360).
                Rect range=new Rect();
                range.left=0;
                range.top=0;
                range.right=w/2;
                range.bottom=h/2;
                scan.decodeView.setRange(range);
                scan.decoder.setZoomLevel(scan.zoomLevel);
                // Zero is passed for auto zoom so that the fragment's stored zoomLevel, set just
                // before, is the zoom in use.
                scan.decoder.setAutoZoom(0);
                scan.decodeView.startScan();
                // The check-in fragment records readiness in cameraReady, while the invoice
                // fragment uses rangeReady.
                scan.cameraReady = true;
                break;
            default:
                ScanInvoiceFragment scan2 = (ScanInvoiceFragment) this.target;
                int w2=scan2.decodeView.getPreviewWidth();
                int h2=scan2.decodeView.getPreviewHeight();
                Rect range2=new Rect();
                range2.left=0;
                range2.top=0;
                range2.right=w2/2;
                range2.bottom=h2/2;
                scan2.decodeView.setRange(range2);
                scan2.decoder.setZoomLevel(scan2.zoomLevel);
                scan2.decoder.setAutoZoom(0);
                scan2.decodeView.startScan();
                scan2.rangeReady = true;
        }
    }
    /**
     * Here index names which picker fired and requestCode is the chosen position, which is stored
     * as that picker's selected index; option supplies the label and id.
     */
    @Override
    public void onItemSelected(int index, int requestCode, SelectableOption option){
        switch (this.kind){
            case 2:
                // Kind 2 handles only picker 0 (nationality) and ignores all others.
                if (index == 0) {
                    MemberInfoFragment mif = (MemberInfoFragment) this.target;
                    mif.nationalityIndex = requestCode;
                    mif.nationalityBtn.setText(option.getName());
                }
                break;
            case 6:
                VoteStoreListFragment vslf = (VoteStoreListFragment) this.target;
                if (index == 1) {
                    vslf.townIndex = requestCode;
                    vslf.townLabel.setText(option.getName());
                } else if (index == 2) {
                    vslf.typeIndex = requestCode;
                    vslf.typeLabel.setText(option.getName());
                    // Changing the type resets the subtype list to a single "all" entry with an
                    // empty id at position 0, so subtypeIndex 0 always points to it.
                    SelectableOption allOption = new SelectableOption("", vslf.getString(2131756393));
                    vslf.subtypeIndex = 0;
                    vslf.subtypes.clear();
                    vslf.subtypes.add(allOption);
                    vslf.subtypeLabel.setText(vslf.requireContext().getString(2131756393));
                    // The type option's JSON may carry a "parameter" string holding an array such
                    // as [{"subtypeId":"a","subtypeName":"A"}], which gives subtypes [all, (a,
                    // A)]. An exception stops parsing but keeps entries already added.
                    String subtypes = option.json.optString("parameter", "");
                    if (InputTextUtils.isNotBlank(subtypes)) {
                        try {
                            JSONArray array = new JSONArray(subtypes);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String tempSubtypeId = object.getString("subtypeId");
                                    String subtypeName = object.getString("subtypeName");
                                    SelectableOption temp = new SelectableOption(tempSubtypeId, subtypeName);
                                    vslf.subtypes.add(temp);
                                }
                            }
                        } catch (Exception e) {e.printStackTrace();}
                    }
                } else if (index == 3) {
                    vslf.subtypeIndex = requestCode;
                    vslf.subtypeLabel.setText(option.getName());
                }
                // Any store-list picker change clears the keyword, both in the field and in the
                // open search dialog's input, and restarts paging at offset 1 before reloading.
                vslf.scrollDown = false;
                vslf.keyword = "";
                if (vslf.searchDialog != null) {
                    EditText keyword = vslf.searchDialog.searchInput;
                    keyword.setText("");
                }
                vslf.offset = 1;
                vslf.loadStores("QUERY");
                break;
            case 14:
                app.lottery.invoice.MemberInfoFragment mif = (app.lottery.invoice.MemberInfoFragment) this.target;
                if (index == 0) {
                    mif.taiwaneseIndex = requestCode;
                    mif.taiwaneseBtn.setText(option.getName());
                } else if (index == 1) {
                    mif.perCountyIndex = requestCode;
                    mif.perCountyBtn.setText(option.getName());
                    // The ready action is installed before the load starts, so it is already set
                    // when the district list arrives. Registered-address pickers (1–3) use
                    // registerIndexKey, and current-address pickers (4–6) use residenceIndexKey.
                    mif.perDistrictsReady = new app.lottery.invoice.ItemAction(mif, 1);
                    mif.loadDistricts(option.getId(), mif.registerIndexKey);
                } else if (index == 2) {
                    mif.perDistrictIndex = requestCode;
                    mif.perDistrictBtn.setText(option.getName());
                    mif.perVillagesReady = new app.lottery.invoice.ItemAction(mif, 4);
                    mif.loadVillages(option.getId(), mif.registerIndexKey);
                } else if (index == 3) {
                    mif.perVillageIndex = requestCode;
                    mif.perVillageBtn.setText(option.getName());
                } else if (index == 4) {
                    mif.currCountyIndex = requestCode;
                    mif.currCountyBtn.setText(option.getName());
                    mif.currDistrictsReady = new app.lottery.invoice.ItemAction(mif, 3);
                    mif.loadDistricts(option.getId(), mif.residenceIndexKey);
                } else if (index == 5) {
                    mif.currDistrictIndex = requestCode;
                    mif.currDistrictBtn.setText(option.getName());
                    mif.currVillagesReady = new app.lottery.invoice.ItemAction(mif, 2);
                    mif.loadVillages(option.getId(), mif.residenceIndexKey);
                } else if (index == 6) {
                    mif.currVillageIndex = requestCode;
                    mif.currVillageBtn.setText(option.getName());
                }
                break;
            default:
                // Default kind covers the other member-info form, which has only
                // registered-address pickers 1–3. Its loads pass the fixed key "INDEX_REGISTER".
                app.lottery.ui.MemberInfoFragment mf = (app.lottery.ui.MemberInfoFragment) this.target;
                if (index == 1) {
                    mf.perCountyIndex = requestCode;
                    mf.perCountyButton.setText(option.getName());
                    // The callback is set before requestDistrictList, mirroring the order used for
                    // kind 14.
                    mf.onPerDistrictsLoaded = new ResetSelectionRunnable(mf, 1);
                    mf.requestDistrictList(option.getId(), "INDEX_REGISTER");
                } else if (index == 2) {
                    mf.perDistrictIndex = requestCode;
                    mf.perDistrictButton.setText(option.getName());
                    mf.onPerVillagesLoaded = new ResetSelectionRunnable(mf, 0);
                    mf.requestVillageList(option.getId(), "INDEX_REGISTER");
                } else if (index == 3) {
                    mf.perVillageIndex = requestCode;
                    mf.perVillageButton.setText(option.getName());
                }
                break;
        }
    }
    /**
     * Returns false for every kind, so it handles no extra events.
     */
    public boolean handleExtraEvent(int index, int keyCode, Bundle event){
        switch (this.kind){
            default:
                return false;
        }
    }
    /**
     * Both branches load the picked image's content Uri as a Bitmap only when the result code is
     * RESULT_OK and an Intent came back.
     */
    @Override
    public void onActivityResult(Object result){
        switch (this.kind) {
            case 1:
                ActivityResult ret = (ActivityResult) result;
                LotteryInvoiceFragment bankInvoiceFragment = (LotteryInvoiceFragment) this.target;
                if (ret.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = ret.getData();
                    if (intent != null) {
                        Uri uri = intent.getData();
                        try {
                            bankInvoiceFragment.selectedImage = MediaStore.Images.Media.getBitmap(bankInvoiceFragment.getActivity().getApplicationContext().getContentResolver(), uri);
                            // needsUpload is set only after the bitmap loads, so a failed load
                            // leaves the earlier upload state unchanged.
                            bankInvoiceFragment.needsUpload = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(bankInvoiceFragment.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                        }
                        // Returns after a handled pick. Cancelled results and missing data reach
                        // the break instead.
                        return;
                    }
                }
                break;
            default:
                ActivityResult ret2 = (ActivityResult) result;
                ContactUsFragment contactUsFragment = (ContactUsFragment) this.target;
                if (ret2.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = ret2.getData();
                    if (intent != null) {
                        Uri uri = intent.getData();
                        try {
                            contactUsFragment.selectedBitmap = MediaStore.Images.Media.getBitmap(contactUsFragment.getActivity().getApplicationContext().getContentResolver(), uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(contactUsFragment.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                        }

                        // On an IOException selectedBitmap keeps its prior value, so the preview
                        // shows whatever bitmap the field already held, if any.
                        if (contactUsFragment.selectedBitmap != null) {
                            contactUsFragment.photoPreview.setImageBitmap(contactUsFragment.selectedBitmap);
                            contactUsFragment.photoPreview.setVisibility(View.VISIBLE);
                            contactUsFragment.photoPlaceholder.setVisibility(View.GONE);
                            contactUsFragment.photoRemoveButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }

    }
    /**
     * Hides the redeem button on the lottery fragment once the action completes.
     */
    @Override
    public void onAction() {
        ((InvoiceLotteryFragment) this.target).redeemButton.setVisibility(View.GONE);
    }
    /**
     * Sends the privacy agreement for the current member, then shows the overlay. The request is
     * built before the overlay appears.
     */
    @Override
    public void onDismiss(){
        HomeFragment2 home = (HomeFragment2) this.target;
        FragmentActivity activity = home.getActivity();
        // The member id is the "sub" value from the session's user info.
        final String member = SessionManager2.getInstance().userInfo.getString("sub");
        JSONObject data =new JSONObject();
        try {
            data.put("uuid", member);
        } catch (Exception e) {e.printStackTrace();}

        // The last argument passed to createRequest is false, and the request is run through the
        // fragment's own network task.
        home.runNetworkTask(AppUtils.createRequest(activity, "MEMBER/agreePrivacy", data, false));
        home.showTcpassOverlay();
    }
    /**
     * Logs the session out through the fragment's context, then puts the login screen in place of
     * the home flow.
     */
    @Override
    public void onShow(){
        SessionManager2 sessionManager = SessionManager2.getInstance();
        HomeFragment2 home = (HomeFragment2) this.target;
        sessionManager.logout(home.requireContext(), true);
        home.registerFragment(LoginFragment.newInstance());
    }

    /**
     * Only the first selected item is used; null or empty lists do nothing.
     */
    @Override
    public void onImagesSelected(ArrayList items){
        switch (this.kind){
            case 15:
                PassbookFragment fragment = (PassbookFragment)this.target;
                if (items!=null&&items.size()>0){
                    // Kind 15 targets the invoice passbook fragment and calls setPreviewImage,
                    // while the default targets the other passbook fragment and calls setImage.
                    // Both skip the preview when loading returns null.
                    MediaItem item = (MediaItem) items.get(0);
                    try {
                        fragment.passbookBitmap = ImageLoader.loadBitmap(fragment.requireContext(), item.uri);
                        if(fragment.passbookBitmap!=null)
                            fragment.setPreviewImage(fragment.passbookBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                app.lottery.ui.PassbookFragment fragment2 = (app.lottery.ui.PassbookFragment)this.target;
                if (items!=null&&items.size()>0){
                    MediaItem item = (MediaItem) items.get(0);
                    try {
                        fragment2.passbookBitmap = ImageLoader.loadBitmap(fragment2.requireContext(), item.uri);
                        if(fragment2.passbookBitmap!=null)
                            fragment2.setImage(fragment2.passbookBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment2.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }
    /**
     * Looks up the store record for the tapped marker by marker id and opens an action dialog with
     * its name, phone, address and website.
     */
    @Override
    public void onInfoWindowClick(Marker marker){
        StoreMapFragment fragment = (StoreMapFragment) this.target;
        // The markers map must hold an entry for every marker that can show an info window, or
        // record is null and getString throws.
        AccountRecord record = (AccountRecord) fragment.markers.get(marker.getId());
        String title = record.getString("storeName");
        String description = record.getString("introduce");
        String phone = record.getString("phone");
        String address = record.getString("address");
        String website = record.getString("webSite");
        StoreActionDialog dialog = new StoreActionDialog(fragment.requireContext(), title, phone, address, website, 1);

        // The dialog is handed to DialogUtil for sizing and display rather than shown directly.
        DialogUtil.trackDialogSized(dialog);

    }
}
