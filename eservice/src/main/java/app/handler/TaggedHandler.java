package app.handler;

import app.bank.LotteryInvoiceFragment;
import app.bank.MemberInfoFragment;

import app.message.MessageHolder;

import json.MapRuntimeException;

import app.widget.ItemChoiceListener;
import app.widget.DialogCallback;
import app.widget.ItemSelectListener;

import app.store.VoteStoreListFragment;
import app.store.StoreMapFragment;
import app.store.StoreActionDialog;

import app.result.ActivityResultHandler;

import auth.api.ApiResult;
import auth.client.TokenStorage;
import auth.model.JwkSet;
import auth.model.JwkKey;
import auth.model.OpenIdDiscovery;

import app.invoice.ScanInvoiceFragment;

import app.invoice2.InvoiceLotteryFragment;
import app.invoice2.ActionCallback;

import app.checkin.CheckInScanFragment;

import app.banner.HomeFragment2;

import app.login.LoginFragment;

import app.barcode.BarcodeResult;

import app.support.ContactUsFragment;

import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import app.common.util.AppUtils;

import app.data.AccountRecord;
import app.data.JsonWrapper;
import app.data.SelectableOption;

import app.parcel.MapMarker;

import app.dispatch.DispatchRunnable;
import app.dispatch.SurfaceBinding;

import app.concurrent.ChainCallback;

import app.media.MediaItem;

import app.picker.PickResultListener;

import app.lottery.invoice.PassbookFragment;

import app.lottery.ui.ResetSelectionRunnable;

import app.task.TaskRunner;

import app.image.ImageLoader;

import app.session.SessionManager2;

import menu.CodeDisplayFragment;
import menu.MenuBuilder;

import app.link.ConnectionListener;

import provider.ValueSupplier;

import toolbar.MenuClickBridge;

import camconfig.AnalysisConfig;
import camconfig.ConfigBuilder;
import camconfig.Configuration2;
import camconfig.ImmutableConfig;
import camconfig.UseCaseConfig;

import camtarget.TargetOptions;

import listsupport.ChildCallbackHelper;
import listsupport.ItemHolder;

import galois.CorrectionException;
import galois.GaloisField;

import qrcommon.BitGrid;
import qrcommon.CharsetEci;
import qrcommon.DecodedResult;

import qrdecode.BlockCount;
import qrdecode.DataMasks;
import qrdecode.ECBlockSet;
import qrdecode.FormatInfo;
import qrdecode.MirroredMetadata;
import qrdecode.QrMode;
import qrdecode.QrVersion;
import qrdecode.SegmentDecoder;

import qrblock.CodewordBlock;

import bitread.BitReader;

import decodeerr.ChecksumMismatchException;
import decodeerr.InvalidFormatException;

import enumutil.EnumValues;

import ecspec.CurveParams;
import ecspec.NamedCurveSpec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.T;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.o_2;
import androidx.camera.core.V_2;
import androidx.camera.core.w_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.F_2;
import androidx.recyclerview.widget.RecyclerView;

import com.renritor.decoder.funtaichung.FunDecodeHandler;
import com.google.android.gms.common.internal.C_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzon;
import com.google.firebase.auth.internal.zzx;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SigningKeyResolver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class serves many callbacks. kind picks the behaviour, and target holds the object that
 * behaviour works on. Each method casts target to the type its kind expects, so a kind paired with
 * the wrong target fails with ClassCastException when the method is called.
 */
public class TaggedHandler implements ItemAction, androidx.activity.result.ActivityResultCallback, ItemChoiceListener, FunDecodeHandler, ItemSelectListener, ValueSupplier, ActivityResultHandler, DialogCallback, SigningKeyResolver, ActionCallback, PickResultListener, BarcodeResult, ConnectionListener, T, CodeDisplayFragment, ConfigBuilder, ChainCallback, app.dialog.MediaPermissionDialog.Listener {
    public int kind;
    public Object target;

    public TaggedHandler(zzx user) {
        this.kind = 18;
        C_2.h(user);
        this.target = user;
    }

    @Override
    public Key resolveSigningKey(JwsHeader jws, Claims payload) {

        return findSigningKey(jws);
    }
    @Override
    public Key resolveSigningKey(JwsHeader jws, String plaintext) {
        return findSigningKey(jws);
    }

    public TaggedHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedHandler(int kind) {
        this.kind = kind;
        // Kinds 3, 13, 20 and 26 build their own target. Every other kind leaves target null until
        // it is assigned elsewhere or created lazily, as getOrCreateHelper does.
        switch (kind) {
            case 3:
                this.target = new F_2(GaloisField.QR_FIELD, 16);
                return;
            case 13:
                this.target = new LinkedHashSet<>();
                return;
            case 20:
                this.target = new ChildCallbackHelper(this);
                return;
            case 26:
                // initAnalysisConfig sets kind to 26 again and replaces target with the config.
                initAnalysisConfig(Configuration2.create());
                return;
            default:
                return;
        }
    }

    public TaggedHandler(Configuration2 config) {
        initAnalysisConfig(config);
    }

    // Pins the target class option and fills in a unique target name when none is set.
    private void initAnalysisConfig(Configuration2 config) {
        this.kind = 26;
        this.target = config;
        Object targetName = null;
        Object configuredTarget = null;
        try {
            // retrieve throws IllegalArgumentException for an option that is not set. That is
            // treated as absent.
            configuredTarget = config.retrieve(TargetOptions.OPTION_TARGET_CLASS);
        } catch (IllegalArgumentException e) {
            // option not set
        }
        Class targetClass = (Class) configuredTarget;
        // An existing target class is accepted only when it is already this one. Any other value
        // is rejected, not overwritten.
        if (targetClass != null && !targetClass.equals(w_2.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
        }
        Configuration2 options = (Configuration2) this.target;
        options.insert(TargetOptions.OPTION_TARGET_CLASS, w_2.class);
        try {
            targetName = options.retrieve(TargetOptions.OPTION_TARGET_NAME);
        } catch (IllegalArgumentException e) {
            // option not set
        }
        if (targetName == null) {
            // The name is the canonical class name, a dash, then a random UUID, so configs left
            // unnamed never share a name.
            String name = w_2.class.getCanonicalName() + "-" + UUID.randomUUID();
            options.insert(TargetOptions.OPTION_TARGET_NAME, name);
        }
    }

    private final void skipItemRange(int start, int count) {}

    private final void skipItemMove(int from, int to) {}

    @Override
    public void GetResult(Object actual){
        // Only a Bundle holding a non-empty "ResBytes" array is handled. null, a missing array or
        // an empty array is ignored.
        if (actual != null) {
            Bundle b = (Bundle) actual;
            byte[] bytes = b.getByteArray("ResBytes");
            if (bytes != null && bytes.length > 0) {
                String encoding = "UTF8";
                // If no candidate decodes, "UTF8" is used, which Java accepts as a name for UTF-8.
                String detected_encoding = encoding;
                try {
                    String[] valid_encoding_type = new String[]{"UTF-8", "Big5", "GB18030", "EUC-JP", "EUC-KR", "KOI8-R", "US-ASCII"};
                    CharsetDecoder decode = null;
                    ByteBuffer input = null;
                    // Candidates are tried in the order listed. A new decoder reports malformed or
                    // unmappable input by throwing, so the first charset that decodes the whole
                    // array is chosen. Pure ASCII input is therefore chosen as UTF-8.
                    for (int loopForIndex = 0; loopForIndex < valid_encoding_type.length; loopForIndex++) {
                        encoding = valid_encoding_type[loopForIndex];
                        decode = Charset.forName(encoding).newDecoder();
                        input = ByteBuffer.wrap(bytes);
                        try {
                            decode.decode(input);
                        } catch (CharacterCodingException e) {
                            e.printStackTrace();
                            continue;
                        }
                        // first charset that decodes cleanly wins
                        detected_encoding = encoding;
                        // Setting the index to the length ends the loop after the first match.
                        loopForIndex = valid_encoding_type.length;
                    }
                    String code = new String(bytes, detected_encoding);
                    code = InputTextUtils.removeBom(code);
                    // Kind 4 goes to the check-in scanner. Every other kind goes to the invoice
                    // scanner.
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
    @Override
    public void ErrorOccured(int errorType, int processStep) {
        switch (this.kind){
            default:

        }
    }
    @Override
    public void SurfaceReady() {
        switch (this.kind){
            case 4:
                CheckInScanFragment scan = (CheckInScanFragment) this.target;
                int w=scan.decodeView.getPreviewWidth();
                int h=scan.decodeView.getPreviewHeight();
                Rect range=new Rect();
                range.left=0;
                range.top=0;
                range.right=w/2;
                range.bottom=h/2;
                scan.decodeView.setRange(range);
                scan.decoder.setZoomLevel(scan.zoomLevel);
                scan.decoder.setAutoZoom(0);
                scan.decodeView.startScan();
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
    @Override
    public void onItemSelected(int index, int requestCode, SelectableOption option){
        switch (this.kind){
            case 2:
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
                    SelectableOption allOption = new SelectableOption("", vslf.getString(2131756393));
                    vslf.subtypeIndex = 0;
                    vslf.subtypes.clear();
                    vslf.subtypes.add(allOption);
                    vslf.subtypeLabel.setText(vslf.requireContext().getString(2131756393));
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
                // Any selection restarts the search: paging state, the keyword and the search box
                // text are cleared, offset returns to 1, and stores reload.
                vslf.noMoreData = false;
                vslf.keyword = "";
                if (vslf.searchDialog != null) {
                    EditText keyword = (EditText) vslf.searchDialog.input;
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
                    // Choosing a county installs a completion task before its districts load.
                    // Choosing a district does the same before its villages load.
                    // Registered-address pickers use registerIndexKey and current-address pickers
                    // use residenceIndexKey.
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
                app.lottery.ui.MemberInfoFragment mf = (app.lottery.ui.MemberInfoFragment) this.target;
                if (index == 1) {
                    mf.perCountyIndex = requestCode;
                    mf.perCountyButton.setText(option.getName());
                    // Each completion runnable is installed before its list request is sent.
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
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        o_2 menuCallback = ((ActionMenuView) this.target).e0;
        if (menuCallback != null) {
            Toolbar tb = (Toolbar) ((MenuClickBridge) menuCallback).owner;
            // Both paths return false, so the menu event is not consumed here.
            return false;
        }
        return false;
    }
    public void postPendingMessage() {
        MessageHolder messageVS = (MessageHolder) this.target;
        // The pending check and the send happen under the same lock, so code that locks on this
        // object cannot change pending between them.
        synchronized (messageVS.lock) {
            if (messageVS.pending)
                messageVS.handler.obtainMessage(2131232166).sendToTarget();
        }
    }
    @Override
    public Rect getBounds() {
        Point[] points=((zzon)this.target).zzo();
        if(points==null)
            return null;

        // The sentinels make the first point set all four edges. For points (10,20), (50,15) and
        // (45,60) the result is Rect(10, 15, 50, 60). An empty array keeps the sentinels, giving
        // left > right.
        int left=Integer.MAX_VALUE;
        int right=Integer.MIN_VALUE;
        int top=Integer.MAX_VALUE;
        int bottom=Integer.MIN_VALUE;
        for(Point p:points)
        {
            left=Math.min(left,p.x);
            right=Math.max(right,p.x);
            top=Math.min(top,p.y);
            bottom=Math.max(bottom,p.y);
        }

        return new Rect(left, top, right, bottom);
    }

    @Override
    public String getDisplayValue() {
        return ((zzon)this.target).zzm();
    }
    @Override
    public int getFormat() {
        return ((zzon)this.target).zzb();
    }
    @Override
    public Point[] getCornerPoints() {
        return ((zzon)this.target).zzo();
    }
    @Override
    public void onMenuClosed(MenuBuilder menu) {
        ActionMenuView view = (ActionMenuView) this.target;
    }
    public boolean handleExtraEvent(int index, int keyCode, Bundle event){
        switch (this.kind){
            default:
                return false;
        }
    }
    @Override
    public void onSuccess(Object result) {
        switch (this.kind){
            case 22:
                Void resultId = (Void) result;
                TaskRunner manager = (TaskRunner) this.target;
                manager.getClass();
                throw null;
            default:
                Pair<androidx.camera.view.d, Executor> temp = (Pair<androidx.camera.view.d, Executor>) result;
                // The runnable is posted only when the pair, the surface and the executor are all
                // non-null. Otherwise nothing happens.
                if (temp != null) {
                    androidx.camera.view.d surface = (androidx.camera.view.d) temp.first;
                    Executor executor = (Executor) temp.second;
                    if (surface != null && executor != null) {
                        executor.execute(new DispatchRunnable(13, surface, (SurfaceBinding) this.target));
                    }
                }
                break;
        }
    }
    @Override
    public void onFailure2(Throwable anchor) {
        SurfaceBinding model = (SurfaceBinding) this.target;
        V_2 analyzer = (V_2) model.request;
        analyzer.a();
    }
    @Override
    public void onActivityResultReceived(Object result){
        switch (this.kind) {
            case 1:
                ActivityResult ret = (androidx.activity.result.ActivityResult) result;
                LotteryInvoiceFragment bankInvoiceFragment = (LotteryInvoiceFragment) this.target;
                // A picked image counts only with RESULT_OK and a returned Intent. needsUpload is
                // set only after the bitmap loads without IOException.
                if (ret.a == Activity.RESULT_OK) {
                    Intent intent = ret.b;
                    if (intent != null) {
                        Uri uri = intent.getData();
                        try {
                            bankInvoiceFragment.selectedImage = MediaStore.Images.Media.getBitmap(bankInvoiceFragment.getActivity().getApplicationContext().getContentResolver(), uri);
                            bankInvoiceFragment.needsUpload = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                break;
            default:
                ActivityResult ret2 = (ActivityResult) result;
                ContactUsFragment contactUsFragment = (ContactUsFragment) this.target;
                if (ret2.a == Activity.RESULT_OK) {
                    Intent intent = ret2.b;
                    if (intent != null) {
                        Uri uri = intent.getData();
                        try {
                            // When loading fails, selectedBitmap keeps its previous value, and the
                            // preview below shows whatever it holds.
                            contactUsFragment.selectedBitmap = MediaStore.Images.Media.getBitmap(contactUsFragment.getActivity().getApplicationContext().getContentResolver(), uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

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
    @Override
    public ModeHelper getOrCreateHelper(int vgapConfig){

        // Config 5 always returns the shared helper. Any other config creates one helper on first
        // use, stores it in target and returns the same one afterwards.
        switch (vgapConfig){
            case 5:
                return FixedModeHelper.INSTANCE;
            default:
                if((LazyModeHelper)this.target==null){
                    this.target=new LazyModeHelper();
                }
                return (LazyModeHelper)this.target;
        }
    }
    @Override
    public void onAction() {
        ((InvoiceLotteryFragment) this.target).progressView.setVisibility(View.GONE);
    }
    @Override
    public void onDismiss(){
        HomeFragment2 home = (HomeFragment2) this.target;
        FragmentActivity activity = home.getActivity();
        // The session's "sub" claim is sent as "uuid" with the privacy agreement, and the overlay
        // is shown next.
        final String member = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject data =new JSONObject();
        try {
            data.put("uuid", member);
        } catch (Exception e) {e.printStackTrace();}

        home.runNetworkTask(AppUtils.createRequest(activity, "MEMBER/agreePrivacy", data, false));
        home.showTcpassOverlay();
    }
    @Override
    public void onShow(){
        SessionManager2 sessionManager = SessionManager2.getInstance();
        HomeFragment2 home = (HomeFragment2) this.target;
        // The session is cleared before the login screen is shown.
        sessionManager.clearSession(home.requireContext(), true);
        home.registerFragment(LoginFragment.newInstance());
    }

    /**
     * Resolves the verifying key for a JWS. It reads the discovery document, fetches the JWK set
     * from its jwks_uri, picks the key whose id matches the header's kid, and builds an EC public
     * key from it. A failed fetch, or no matching key, returns null. A non-EC algorithm throws.
     */
    public ECPublicKey findSigningKey(JwsHeader jwsHeader) {
        TokenStorage tokenStorage = (TokenStorage) this.target;
        ApiResult objectApiResult = tokenStorage.getDiscoveryDocument();

        ApiResult jwkSetApiResult;
        if (!objectApiResult.isSuccess()) {
            // A discovery failure is turned into a JWK-set error that keeps the discovery response
            // code and error data, so the single check below covers both failures.
            jwkSetApiResult = ApiResult.error(objectApiResult.responseCode, objectApiResult.errorData);
        } else {
            Uri jwksUri = Uri.parse(((OpenIdDiscovery) objectApiResult.getResponseData()).jwksUri);
            jwkSetApiResult = tokenStorage.httpClient.get(jwksUri, Collections.emptyMap(), Collections.emptyMap(), TokenStorage.JWK_SET_PARSER);
            if (!jwkSetApiResult.isSuccess()) {
                Log.e("LineAuthApiClient", "getJWKSet failed: " + jwkSetApiResult);
            }
        }
        if (!jwkSetApiResult.isSuccess()) {
            Log.e("OpenIdSignKeyResolver", "failed to get LINE JSON Web Key Set [JWK] document.");
            return null;
        }
        JwkSet jwkSet = (JwkSet) jwkSetApiResult.getResponseData();

        String keyId = jwsHeader.getKeyId();

        JwkKey jwkKey2 = null;
        Iterator keyIterator = jwkSet.keys.iterator();
        while (keyIterator.hasNext()) {
            JwkKey jwkKey = (JwkKey) keyIterator.next();
            // TextUtils.equals treats two nulls as equal, so a header without kid matches the
            // first key that also has no id.
            if (TextUtils.equals(jwkKey.keyId, keyId)) {
                jwkKey2 = jwkKey;
                break;
            }
        }
        if (jwkKey2 == null) {
            Log.e("OpenIdSignKeyResolver", "failed to find Key by Id: " + keyId);
            return null;
        }

        String algorithm = jwsHeader.getAlgorithm();
        SignatureAlgorithm sigAlg = SignatureAlgorithm.forName(algorithm);
        // Only elliptic-curve algorithms are accepted, because the key is always built as an EC
        // point below.
        if (!sigAlg.isEllipticCurve()) {
            throw new io.jsonwebtoken.security.SecurityException("Unsupported signature algorithm '" + algorithm + "'");
        }

        String crv = jwkKey2.curve;
        // JWK coordinates are base64url-encoded, so URL_SAFE decoding is required.
        byte[] xBytes = Base64.decode(jwkKey2.x, Base64.URL_SAFE);
        // Signum 1 reads the bytes as an unsigned big-endian number. A leading byte such as 0xFF
        // gives 255 rather than a negative value.
        BigInteger x = new BigInteger(1, xBytes);
        byte[] yBytes = Base64.decode(jwkKey2.y, Base64.URL_SAFE);
        BigInteger y = new BigInteger(1, yBytes);
        try {
            KeyFactory kf = KeyFactory.getInstance("EC");

            ECPoint ecPoint = new ECPoint(x, y);
            CurveParams curveParams = android.support.v4.media.session.a_2.o(crv);
            NamedCurveSpec parameterSpec = new NamedCurveSpec(curveParams.curve, curveParams.generator, curveParams.order);
            ECPublicKeySpec publicKey = new ECPublicKeySpec(ecPoint, parameterSpec);

            return (ECPublicKey) kf.generatePublic(publicKey);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            Log.e("OpenIdSignKeyResolver", "failed to generate EC Public Key from JWK: " + jwkKey2, e);
            return null;
        }
   }
    @Override
    public void onImagesSelected(ArrayList items){
        switch (this.kind){
            case 15:
                PassbookFragment fragment = (PassbookFragment)this.target;
                // Only the first picked item is used. A null or empty list is ignored, and a
                // failed load leaves the preview unchanged.
                if (items!=null&&items.size()>0){
                    MediaItem item = (MediaItem) items.get(0);
                    try {
                        fragment.passbookBitmap = ImageLoader.loadBitmap(fragment.requireContext(), item.uri);
                        if(fragment.passbookBitmap!=null)
                            fragment.setPreviewImage(fragment.passbookBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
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
                    }
                }
        }
    }
    @Override
    public int getType() {
        return ((zzon)this.target).zza();
    }
    @Override
    public Configuration2 getFragmentHost() {
        return (Configuration2) this.target;
    }

    @Override
    public Object construct() {
        // target must be a parameterized type whose first argument is a class. For example,
        // EnumSet<TimeUnit> yields EnumSet.noneOf(TimeUnit.class). Anything else throws
        // MapRuntimeException.
        Type type = (Type) this.target;
        if (!(type instanceof ParameterizedType)) {
            throw new MapRuntimeException("Invalid EnumSet type: " + type.toString());
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new MapRuntimeException("Invalid EnumSet type: " + type.toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }

    @Override
    public UseCaseConfig buildConfig() {
        // The builder's options are wrapped with ImmutableConfig.from before the analysis config
        // is built.
        return new AnalysisConfig(ImmutableConfig.from((Configuration2) this.target));
    }

    public void removeItemAt(int i) {
        View v  = ((RecyclerView)this.target).getChildAt(i);
        // The child's animation is cleared before removal. removeViewAt runs even when there is no
        // child at i.
        if(v!=null){
            ((RecyclerView)this.target).o(v);
            v.clearAnimation();
        }
        ((RecyclerView)this.target).removeViewAt(i);
    }

    public ItemHolder getItemHolder(int i) {
        return null;
    }

    @Override
    public void onStoreLoaded(MapMarker marker){
        StoreMapFragment fragment = (StoreMapFragment) this.target;
        // The marker id is the key into the fragment's records. The store's website field is
        // passed to the dialog as its fifth argument.
        AccountRecord record = (AccountRecord) fragment.markers.get(marker.getId());
        String title = record.getString("storeName");
        String description = record.getString("introduce");
        String phone = record.getString("phone");
        String address = record.getString("address");
        String closeStore = record.getString("webSite");
        StoreActionDialog dialog = new StoreActionDialog(fragment.requireContext(), title, phone, address, closeStore, 1);

        DialogUtil.trackDialogSized(dialog);

    }
    public ItemHolder getFallbackHolder(int vgapConfig) {
        return null;
    }

    /**
     * Rebuilds the data bytes of a QR symbol from its module grid and decodes the segments into
     * text. The grid in sessionManager.bits is unmasked in place, so after this call it no longer
     * holds the masked matrix.
     */
    public DecodedResult decodeMatrix(SessionManager2 sessionManager, EnumMap map_1) throws InvalidFormatException, ChecksumMismatchException {
        QrVersion version = sessionManager.readVersion();
        int ecLevelBits = sessionManager.readFormatInfo().ecLevelBits;
        FormatInfo formatInfo = sessionManager.readFormatInfo();
        QrVersion parsedVersion = sessionManager.readVersion();
        // The mask pattern is taken from the format info. Version and format info are read before
        // the grid is changed below.
        int dataMask = EnumValues.values(8)[formatInfo.dataMask];

        // Remove the data mask
        BitGrid bits = (BitGrid) sessionManager.bits;
        int dimension = bits.height;
        // Undoes the mask by flipping every module the pattern selects. Here i is the row and j
        // the column, so flip is called as (x = j, y = i).
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (DataMasks.isMasked(dataMask, i, j)) {
                    bits.flip(j, i);
                }
            }
        }

        // Mark the function patterns, which carry no data
        int sizeOffset = parsedVersion.versionNumber * 4;
        // Side length is 4 * version + 17 modules. For version 2 that is 4 * 2 + 17 = 25.
        int size = sizeOffset + 17;
        BitGrid functionPattern = new BitGrid(size, size);
        // The top-left finder, its separator and the format info together take a 9 x 9 corner.
        functionPattern.setRegion(0, 0, 9, 9);
        int finderEdge = sizeOffset + 9;
        // The top-right and bottom-left corners are 8 modules wide on the inner side. They start
        // at size - 8, which is sizeOffset + 9.
        functionPattern.setRegion(finderEdge, 0, 8, 9);
        functionPattern.setRegion(0, finderEdge, 9, 8);
        int[] alignmentCenters = parsedVersion.alignmentCenters;
        int centerCount = alignmentCenters.length;
        for (int x = 0; x < centerCount; x++) {
            int top = alignmentCenters[x] - 2;
            for (int y = 0; y < centerCount; y++) {
                // Skips the three alignment positions that would land on finder patterns: (first,
                // first), (first, last) and (last, first). Only the bottom-right corner keeps its
                // alignment pattern.
                if ((x != 0 || y != 0 && y != centerCount - 1) && (x != centerCount - 1 || y != 0)) {
                    functionPattern.setRegion(alignmentCenters[y] - 2, top, 5, 5);
                }
            }
        }
        // Timing patterns run along row 6 and column 6 between the finders. Each is 4 * version
        // modules long, which equals size - 17.
        functionPattern.setRegion(6, 9, 1, sizeOffset);
        functionPattern.setRegion(9, 6, sizeOffset, 1);
        // Only versions 7 and up carry the two 6 x 3 version-information blocks next to the
        // top-right and bottom-left finders.
        if (parsedVersion.versionNumber > 6) {
            int versionInfoEdge = sizeOffset + 6;
            functionPattern.setRegion(versionInfoEdge, 0, 3, 6);
            functionPattern.setRegion(0, versionInfoEdge, 6, 3);
        }

        // Read codewords in column pairs, zigzagging up and down
        int totalCodewords = parsedVersion.totalCodewords;
        byte[] rawCodewords = new byte[totalCodewords];
        int column;
        int lastIndex = column = dimension - 1;
        int readingUp = 1;
        int rawCount = 0;
        int bitsRead = 0;
        int currentByte = 0;
        // Reads two-column strips from right to left. Column 6 is skipped so the later strips stay
        // paired on the correct columns.
        for (; column > 0; column -= 2) {
            if (column == 6) {
                // skip the vertical timing pattern
                column--;
            }
            for (int count = 0; count < dimension; count++) {
                // The direction flips after each strip. The first strip is read bottom to top.
                int row = readingUp != 0 ? lastIndex - count : count;
                for (int col = 0; col < 2; col++) {
                    int x = column - col;
                    if (!functionPattern.get(x, row)) {
                        bitsRead++;
                        // Bits enter most significant first, and every 8 non-function modules make
                        // one codeword. Leftover bits that do not fill a byte are dropped.
                        currentByte <<= 1;
                        if (bits.get(x, row)) {
                            currentByte |= 1;
                        }
                        if (bitsRead == 8) {
                            rawCodewords[rawCount] = (byte) currentByte;
                            rawCount++;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }
            readingUp ^= 1;
        }
        // The number of data modules must give exactly the version's codeword count. Any other
        // count means the version or the grid was read wrongly.
        if (rawCount != totalCodewords) {
            throw InvalidFormatException.getInstance();
        }
        if (totalCodewords != version.totalCodewords) {
            throw new IllegalArgumentException();
        }

        // Separate into data blocks
        ECBlockSet ecBlocks = version.ecBlockSets[EnumValues.indexOf(ecLevelBits)];
        BlockCount[] blockCounts = (BlockCount[]) ecBlocks.blocks;

        // Count total number of data blocks
        int totalBlocks = 0;
        for (BlockCount blockCount : blockCounts) {
            totalBlocks += blockCount.count;
        }
        CodewordBlock[] dataBlocks = new CodewordBlock[totalBlocks];
        int numBlocks = 0;
        int ecCodewordsPerBlock = ecBlocks.ecCodewordsPerBlock;
        for (BlockCount blockCount : blockCounts) {
            for (int k = 0; k < blockCount.count; k++) {
                int numDataCodewords = blockCount.dataCodewords;
                dataBlocks[numBlocks] = new CodewordBlock(numDataCodewords, new byte[ecCodewordsPerBlock + numDataCodewords]);
                numBlocks++;
            }
        }

        // All blocks have the same amount of data, except that the last n
        // (where n may be 0) have 1 more byte. Figure out where these start.
        int shorterBlocksTotalCodewords = dataBlocks[0].codewords.length;
        int longerIndex;
        // Scans back from the last block to the last block that has the shorter length. Every
        // block after it is one data codeword longer. With blocks of 15, 15, 16 and 16 data
        // codewords and 18 EC codewords each, the shorter total is 33 and longerBlocksStartAt is
        // 2.
        for (longerIndex = totalBlocks - 1; longerIndex >= 0 && dataBlocks[longerIndex].codewords.length != shorterBlocksTotalCodewords; longerIndex--) {}
        int longerBlocksStartAt = longerIndex + 1;
        int shorterBlocksNumDataCodewords = shorterBlocksTotalCodewords - ecCodewordsPerBlock;
        int rawOffset = 0;
        // The codewords are interleaved: data byte 0 of every block, then data byte 1 of every
        // block, and so on.
        for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
            for (int k = 0; k < numBlocks; k++) {
                dataBlocks[k].codewords[i] = rawCodewords[rawOffset];
                rawOffset++;
            }
        }
        // After the common data bytes comes the one extra data byte of each longer block, in block
        // order.
        for (int k = longerBlocksStartAt; k < numBlocks; k++) {
            dataBlocks[k].codewords[shorterBlocksNumDataCodewords] = rawCodewords[rawOffset];
            rawOffset++;
        }
        boolean fnc1InEffect = false;
        int max = dataBlocks[0].codewords.length;
        for (int i = shorterBlocksNumDataCodewords; i < max; i++) {
            for (int k = 0; k < numBlocks; k++) {
                // EC bytes come last, again interleaved. In longer blocks they sit one index
                // further on because of the extra data byte.
                int iOffset = k < longerBlocksStartAt ? i : i + 1;
                dataBlocks[k].codewords[iOffset] = rawCodewords[rawOffset];
                rawOffset++;
            }
        }

        // Count total number of data bytes
        int totalBytes = 0;
        for (int k = 0; k < totalBlocks; k++) {
            totalBytes += dataBlocks[k].numDataCodewords;
        }
        byte[] result = new byte[totalBytes];
        int totalErrorsCorrected = 0;
        int resultOffset = 0;
        for (int k = 0; k < totalBlocks; k++) {
            CodewordBlock dataBlock = dataBlocks[k];
            byte[] codewordBytes = dataBlock.codewords;
            int numDataCodewords = dataBlock.numDataCodewords;
            int numCodewords = codewordBytes.length;
            int[] intArray = new int[numCodewords];
            for (int i = 0; i < numCodewords; i++) {
                intArray[i] = codewordBytes[i] & 0xff;
            }
            int numErrorsCorrected;
            try {
                // Corrects the whole block in place. The second argument is the number of EC
                // codewords in the block. A block that cannot be corrected fails the whole decode
                // as a checksum error.
                numErrorsCorrected = ((F_2) this.target).d(intArray, codewordBytes.length - numDataCodewords);
            } catch (CorrectionException ignored) {
                throw ChecksumMismatchException.getInstance();
            }
            // Only the corrected data part is copied back. The EC bytes are left out of the
            // result.
            for (int i = 0; i < numDataCodewords; i++) {
                codewordBytes[i] = (byte) intArray[i];
            }
            totalErrorsCorrected += numErrorsCorrected;
            for (int i = 0; i < numDataCodewords; i++) {
                result[resultOffset] = codewordBytes[i];
                resultOffset++;
            }
        }

        // Decode the bit stream segment by segment
        char[] alphanumericChars = SegmentDecoder.ALPHANUMERIC_CHARS;
        BitReader reader = new BitReader(result);
        StringBuilder sb = new StringBuilder(50);
        ArrayList byteSegments = new ArrayList<>(1);
        int gs1 = 0;
        int aim = 0;
        int parityData = -1;
        CharsetEci eci = null;
        int sequenceNumber = -1;
        QrMode mode;
        try {
            do {
                // Fewer than 4 bits left is treated as an implicit terminator, so a stream may end
                // without an explicit 0000.
                if (reader.available() >= 4) {
                    int modeBits = reader.readBits(4);
                    // A mode indicator that is not listed throws IllegalArgumentException. The
                    // catch below turns it into InvalidFormatException.
                    switch (modeBits) {
                        case 0:
                            mode = QrMode.TERMINATOR;
                            break;
                        case 1:
                            mode = QrMode.NUMERIC;
                            break;
                        case 2:
                            mode = QrMode.ALPHANUMERIC;
                            break;
                        case 3:
                            mode = QrMode.STRUCTURED_APPEND;
                            break;
                        case 4:
                            mode = QrMode.BYTE;
                            break;
                        case 5:
                            mode = QrMode.FNC1_FIRST_POSITION;
                            break;
                        case 7:
                            mode = QrMode.ECI;
                            break;
                        case 8:
                            mode = QrMode.KANJI;
                            break;
                        case 9:
                            mode = QrMode.FNC1_SECOND_POSITION;
                            break;
                        case 13:
                            mode = QrMode.HANZI;
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                } else {
                    mode = QrMode.TERMINATOR;
                }

                // cases are the mode's ordinal
                switch (mode.ordinal()) {
                    case 0:
                        break;
                    case 3:
                        // Read symbol sequence number and parity data
                        if (reader.available() < 16) {
                            throw InvalidFormatException.getInstance();
                        }
                        sequenceNumber = reader.readBits(8);
                        parityData = reader.readBits(8);
                        break;
                    case 5:
                        // ECI value takes one, two or three bytes
                        int eciByte = reader.readBits(8);
                        int eciValue;
                        // A leading 0 bit gives a 7-bit value. A leading 10 gives 14 bits over two
                        // bytes, so 0x81 0x23 becomes (0x01 << 8) | 0x23 = 291. A leading 110
                        // gives 21 bits over three bytes. Any other prefix is rejected.
                        if ((eciByte & 0x80) == 0) {
                            eciValue = eciByte & 0x7f;
                        } else if ((eciByte & 0xc0) == 128) {
                            eciValue = (eciByte & 0x3f) << 8 | reader.readBits(8);
                        } else {
                            if ((eciByte & 0xe0) != 192) {
                                throw InvalidFormatException.getInstance();
                            }
                            eciValue = (eciByte & 0x1f) << 16 | reader.readBits(16);
                        }
                        // An ECI value with no known charset fails the decode. A known one applies
                        // to the byte segments that follow.
                        eci = CharsetEci.forValue(eciValue);
                        if (eci == null) {
                            throw InvalidFormatException.getInstance();
                        }
                        break;
                    case 7:
                        fnc1InEffect = true;
                        gs1 = 1;
                        break;
                    case 8:
                        aim = 1;
                        fnc1InEffect = true;
                        break;
                    case 9:
                        int subsetOffset = reader.readBits(4);
                        int countHanzi = reader.readBits(mode.getCharacterCountBits(version));
                        // The character count is always consumed. Characters are decoded only when
                        // the subset is 1.
                        if (subsetOffset == 1) {
                            SegmentDecoder.decodeHanzi(reader, sb, countHanzi);
                        }
                        break;
                    default:
                        int count = reader.readBits(mode.getCharacterCountBits(version));
                        switch (mode.ordinal()) {
                            case 1:
                                SegmentDecoder.decodeNumeric(reader, sb, count);
                                break;
                            case 2:
                                SegmentDecoder.decodeAlphanumeric(reader, sb, count, fnc1InEffect);
                                break;
                            case 4:
                                SegmentDecoder.decodeByte(reader, sb, count, eci, byteSegments, map_1);
                                break;
                            case 6:
                                SegmentDecoder.decodeKanji(reader, sb, count);
                                break;
                            default:
                                throw InvalidFormatException.getInstance();
                        }
                        break;
                }
            } while (mode != QrMode.TERMINATOR);
        } catch (IllegalArgumentException e) {
            // Bit reads past the end of the data, and unknown modes, come here as
            // IllegalArgumentException and are reported as a format error.
            throw InvalidFormatException.getInstance();
        }

        // Without ECI the value is 1, 3 for GS1 or 5 for AIM. With ECI it is 2, 4 or 6. GS1 is
        // checked before AIM when both were seen.
        int symbologyModifier = eci != null ? gs1 != 0 ? 4 : aim != 0 ? 6 : 2 : gs1 != 0 ? 3 : aim != 0 ? 5 : 1;
        String text = sb.toString();
        // Raw byte segments are passed on only when at least one byte segment was decoded;
        // otherwise null.
        ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
        String ecLevel;
        // EC level bits 1 to 4 map to L, M, Q and H.
        if (ecLevelBits == 1) {
            ecLevel = "L";
        } else if (ecLevelBits == 2) {
            ecLevel = "M";
        } else if (ecLevelBits == 3) {
            ecLevel = "Q";
        } else if (ecLevelBits == 4) {
            ecLevel = "H";
        } else {
            throw null;
        }
        DecodedResult dtext = new DecodedResult(result, text, segments, ecLevel, sequenceNumber, parityData, symbologyModifier);
        dtext.errorsCorrected = totalErrorsCorrected;
        return dtext;
    }

    /**
     * Decodes the grid as read and, if that fails, once more with the grid mirrored along its main
     * diagonal. When both attempts fail, the error from the first attempt is thrown and the second
     * attempt's error is dropped.
     */
    public DecodedResult decodeWithMirrorFallback(BitGrid maskedBits, EnumMap map) throws InvalidFormatException, ChecksumMismatchException {
        SessionManager2 sessionManager = new SessionManager2(maskedBits);
        InvalidFormatException formatError = null;
        ChecksumMismatchException checksumError = null;
        // First try the matrix as read
        try {
            return decodeMatrix(sessionManager, map);
        } catch (InvalidFormatException e) {
            formatError = e;
        } catch (ChecksumMismatchException e) {
            checksumError = e;
        }

        // Then retry with the matrix mirrored along its diagonal
        try {
            // decodeMatrix changed the grid in place on the first attempt. The cached version and
            // payload are cleared so the reads below run again with mirrored set.
            sessionManager.remask();
            sessionManager.versionCache = null;
            sessionManager.payload = null;
            sessionManager.mirrored = true;
            // These reads happen before the transpose below, while mirrored is set.
            sessionManager.readVersion();
            sessionManager.readFormatInfo();
            BitGrid bmc = (BitGrid) sessionManager.bits;
            // Transposes the grid in place by visiting each pair (x, y), (y, x) once above the
            // diagonal. Flipping both cells swaps them only where they differ.
            for (int x = 0; x < bmc.width; x++) {
                for (int y = x + 1; y < bmc.height; y++) {
                    if (bmc.get(x, y) != bmc.get(y, x)) {
                        bmc.flip(y, x);
                        bmc.flip(x, y);
                    }
                }
            }
            DecodedResult decoded = decodeMatrix(sessionManager, map);
            // The result is tagged so callers can tell it came from the mirrored grid.
            decoded.metadata = new MirroredMetadata();
            return decoded;
        } catch (InvalidFormatException | ChecksumMismatchException e) {
            // A format error from the first attempt takes precedence over a checksum error.
            if (formatError != null) {
                throw formatError;
            }
            throw checksumError;
        }
    }
}
