/*
 * Runs a camera barcode scanner inside a fragment. It sends e-invoice codes to InvoiceManager and
 * opens a shop page for QR codes that carry the "PR_" prefix. initView builds the detector and
 * CameraSource, onStart and onResume check the camera permission and start the preview, and
 * onPause stops it. The mScanOpen flag is set by startCamera and cleared by stopCamera, and both
 * detection callbacks ignore frames while it is false. Invoice writes are serialized by
 * isScanSomething, which stays true until two seconds after the write listener answers. Activity
 * data read in initData supplies the greeting text, the invoice date range and the event link.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.invoice.InvoiceRecordActivity;
import tw.com.renvotor.funtaichung.activity.invoice.ShopInvoiceActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.api.InvoiceManager;
import tw.com.renvotor.funtaichung.data.bean.ACTGiftBoxBean;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.DrawGiftBoxDialogFragment;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.IntentUtils;
import tw.com.renvotor.funtaichung.utils.LogUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.barcodereader.BarcodeGraphic;
import tw.com.renvotor.funtaichung.utils.barcodereader.BarcodeGraphicTracker;
import tw.com.renvotor.funtaichung.utils.barcodereader.BarcodeTrackerFactory;
import tw.com.renvotor.funtaichung.utils.barcodereader.ui.camera.CameraSource;
import tw.com.renvotor.funtaichung.utils.barcodereader.ui.camera.CameraSourcePreview;
import tw.com.renvotor.funtaichung.utils.barcodereader.ui.camera.GraphicOverlay;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class ScanInvoiceFragment2 extends BaseFragment implements BarcodeGraphicTracker.BarcodeUpdateListener {

    @BindView(R.id.tvSlogan)
    TextView tvSlogan;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.ivInvRecord)
    ImageView ivInvRecord;
    @BindView(R.id.ivMascot)
    ImageView ivMascot;
    @BindView(R.id.ivFlashLight)
    ImageView ivFlashLight;
    @BindView(R.id.tvPermissionCamera)
    TextView tvPermissionCamera;
    @BindView(R.id.clPermissionCamera)
    ConstraintLayout clPermissionCamera;
    @BindView(R.id.ivEventMethod)
    ImageView ivEventMethod;

    private final String TAG = getClass().getSimpleName();
    /**
     * Set when an invoice code is accepted and cleared two seconds after the server answers, or at
     * once when no activity data exists. Until then repeated frames of the same code cannot send
     * duplicate writes.
     */
    private boolean isScanSomething = false;
    /**
     * Torch state for the flash toggle. After switching on, it becomes true only 500 ms later, so
     * a second tap inside that delay takes the "turn on" branch again.
     */
    private boolean isFlashLight = false;
    /**
     * Request code handed to the Play services error dialog in startCameraSource.
     */
    private static final int RC_HANDLE_GMS = 9001;

    private CameraSource mCameraSource;
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private AllActivityListBean allActivityListBean;
    private ACTGiftBoxBean actGiftBoxBean;
    private int[] giftboxViewIds = new int[]{R.id.ivGiftBox01, R.id.ivGiftBox02, R.id.ivGiftBox03, R.id.ivGiftBox04, R.id.ivGiftBox05};
    private int[] giftboxStateArray = new int[]{R.drawable.ic_gift_box_01, R.drawable.ic_gift_box_02, R.drawable.ic_gift_box_03};
    /**
     * Sized from giftboxViewIds so the view array and the id array line up index for index.
     */
    private ImageView[] ivGiftBoxs = new ImageView[giftboxViewIds.length];
    private InvoiceManager invoiceManager;
    private String userId;

    /**
     * True from startCamera until stopCamera, and both barcode callbacks do nothing while it is
     * false. startCamera sets it even when it returns early because the views are unbound.
     */
    private boolean mScanOpen = false;

    public static ScanInvoiceFragment2 newInstance() {
        return new ScanInvoiceFragment2();
    }

    @Override
    protected void initView() {


        // Found through the activity's window, so both ids must be in the view tree when initView
        // runs. createCameraSource below needs mGraphicOverlay to be set already.
        mPreview = mActivity.findViewById(R.id.cameraPreView);
        mGraphicOverlay = mActivity.findViewById(R.id.graphOverlay);

        // Autofocus on and torch off at creation. The flash button later changes the torch on this
        // same source.
        createCameraSource(true, false);

        invoiceManager = new InvoiceManager(mActivity);


        // Loads the three mascot GIFs into Glide's resource disk cache so the write listener can
        // swap between them.
        initGlideGif();
        GlideUtils.loadGIF(mActivity, R.drawable.ic_idot01, R.mipmap.ic_error, ivMascot);

        // Reads allActivityListBean, so initData must already have run; the button is also hidden
        // when no activity data was stored.
        if (allActivityListBean == null || TextUtils.isEmpty(allActivityListBean.getAppReceiptRedirctUrl())) {
            ivEventMethod.setVisibility(View.GONE);
        }
    }

    private void initGlideGif() {
        Glide.with(this)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(R.drawable.ic_idot01)
                .preload();
        Glide.with(this)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(R.drawable.ic_idot02)
                .preload();
        Glide.with(this)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(R.drawable.ic_idot03)
                .preload();
    }

    @Override
    protected void initData() {

        // May be null when nothing is stored. Every later use of the field either checks it or
        // needs it set.
        allActivityListBean = SharedPreferencesUtils.getInstance().getActivityData();


        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        // When no user is stored, userId stays null and getGiftBoxList reports that the account is
        // not logged in.
        if (userInfo != null) {
            userId = userInfo.getUserID();
        }


        if (allActivityListBean != null) {
            // Missing greeting strings become empty text. With no activity data, the layout's own
            // text stays.
            tvSlogan.setText(TextUtils.isEmpty(allActivityListBean.getHelloWord()) ? "" : allActivityListBean.getHelloWord());
            tvHint.setText(!TextUtils.isEmpty(allActivityListBean.getHelloWord1()) ? allActivityListBean.getHelloWord1() : "");
        }


    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Without permission, the system dialog is requested only until the first refusal. After
        // that, the "isPermissionCameraReminded" preference is set, so onStart shows the settings
        // prompt panel instead.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!SharedPreferencesUtils.getInstance().getBoolean("isPermissionCameraReminded")) {
                requestCameraPermission();
            } else {
                getPermissionCamera();
            }
        } else {
            startCamera();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the restart when onStart has already opened scanning, so the usual onStart then
        // onResume sequence starts the preview once.
        if (!mScanOpen && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    /**
     * 關閉相機
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops the preview and blocks scans whenever the fragment leaves the foreground; onStart
        // or onResume restarts it.
        stopCamera();
    }

    /**
     * 停止並釋放Barcode detector
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the preview set up in initView. This runs only at destroy, while onPause merely
        // stops it.
        if (mPreview != null) {
            mPreview.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result on so PermissionGen calls the @PermissionSuccess or @PermissionFail
        // method that matches request code 600.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void requestCameraPermission() {

        // Request code 600 must match the annotations on openCamera and getPermissionCamera.
        PermissionGen.with(this)
                .addRequestCode(600)
                .permissions(
                        Manifest.permission.CAMERA)
                .request();
    }

    private void showPermissionCamera(boolean isDisplay) {
        // Hiding uses INVISIBLE, so the panel keeps its layout space.
        if (isDisplay) clPermissionCamera.setVisibility(View.VISIBLE);
        else clPermissionCamera.setVisibility(View.INVISIBLE);
    }

    @PermissionSuccess(requestCode = 600)
    public void openCamera() {
        startCamera();
    }

    @PermissionFail(requestCode = 600)
    public void getPermissionCamera() {
        // Runs on denial, and also from onStart once the flag is set. Recording the flag makes
        // later starts skip the system dialog, then the panel whose text opens the app settings is
        // shown.
        if (!SharedPreferencesUtils.getInstance().getBoolean("isPermissionCameraReminded")) {
            SharedPreferencesUtils.getInstance().setBoolean("isPermissionCameraReminded", true);
        }
        showPermissionCamera(true);
    }

    /**
     * @param autoFocus use continuous auto focus
     * @param useFlash  turn the torch on
     */
    private void createCameraSource(boolean autoFocus, boolean useFlash) {

        Context context = mActivity.getApplicationContext();


        BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(context)
                        .build();
        // The fragment is passed as the BarcodeUpdateListener, so detections from the factory's
        // trackers come back to onBarcodeDetected and onInvBarcodeDetected.
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, mActivity, this);
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());
        // Only logs and registers a storage-low filter. The camera source below is still built
        // even when the detector is not yet operational.
        if (!barcodeDetector.isOperational()) {
            LogUtils.w(TAG, "Detector dependencies are not yet available.");

            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            mActivity.registerReceiver(null, lowStorageFilter);
        }
        CameraSource.Builder builder = new CameraSource.Builder(mActivity.getApplicationContext(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f);


        // make sure that auto focus is an available option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            builder = builder.setFocusMode(
                    autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null);
        }

        mCameraSource = builder
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
                .build();
    }

    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                mActivity.getApplicationContext());
        // Shows the Play services resolution dialog when needed, but still goes on to start the
        // preview.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(mActivity, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                // On IOException the source is released and set to null. Flash taps and later
                // starts then skip it, because createCameraSource runs only from initView.
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        if (mScanOpen) {
            LogUtils.i(TAG, "barcode format = " + barcode.format);
            LogUtils.i(TAG, "barcode value = " + barcode.rawValue);

            //二維條碼
            if (barcode.rawValue.length() > 3 && barcode.rawValue.substring(0, 3).equals("PR_")) {
                Bundle bundle = new Bundle();
                String qrCode = barcode.rawValue.substring(3);
                String content;
                try {
                    // Decodes with the platform's default charset.
                    content = new String(Base64.decode(qrCode, Base64.NO_WRAP));
                } catch (IllegalArgumentException e) {
                    return;
                }
                if (content.split("\\|").length != 3) {
                    return;
                }

                // The whole decoded string, not one field, is sent as "id".
                bundle.putString("id", content);
                openActivity(ShopInvoiceActivity.class, bundle);
            }
        }
    }

    @Override
    public void onInvBarcodeDetected(final Barcode barcode) {
        if (mScanOpen) {
            //電子發票
            if (!isScanSomething) {

                // Set before posting so following detections are dropped until the listener or the
                // no-data branch clears it. The work moves to the UI thread because it touches
                // views and shows toasts.
                isScanSomething = true;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (allActivityListBean != null) {
                            // Sends the raw code with the activity id and the receipt start and
                            // end dates. The answer arrives in eInvoiceWriteListener.
                            invoiceManager.executeQRCodeEInvoiceWriteTask(barcode.rawValue,
                                    allActivityListBean.getActivityID(),
                                    allActivityListBean.getReceiptStartdate(),
                                    allActivityListBean.getReceiptEnddate(),
                                    eInvoiceWriteListener);
                        } else {
                            UiUtils.toast(mActivity, getResources().getString(R.string.message_get_activity_fail));
                            // With no activity data, the lock is released at once, so the next
                            // frame retries and shows the toast again.
                            isScanSomething = false;
                        }

                    }
                });
            }
        }
    }


    /**
     * On OK, a special store shows its name, an optional message and mascot ic_idot03. Other
     * stores get the greeting back and ic_idot02. Each view update sits in its own try block, so a
     * failure there does not skip the message and unlock steps that follow.
     */
    private InvoiceManager.InvoiceWriteListener eInvoiceWriteListener = new InvoiceManager.InvoiceWriteListener() {

        @Override
        public void onResponse(InvoiceManager.InvoiceResponse invoiceResponse) {

            if (invoiceResponse.result == InvoiceManager.Result.OK) {
                if (invoiceResponse.isSpecialStore) {
                    try {
                        tvSlogan.setText(invoiceResponse.storeName);
                        if (!TextUtils.isEmpty(invoiceResponse.storeMessage)) {
                            tvHint.setVisibility(View.VISIBLE);
                            tvHint.setText(invoiceResponse.storeMessage);
                        } else {
                            tvHint.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }

                    try {
                        GlideUtils.loadGIF(mActivity, R.drawable.ic_idot03, R.mipmap.ic_error, ivMascot);
                    } catch (Exception e) {

                    }
                } else {

                    try {
                        tvSlogan.setText(TextUtils.isEmpty(allActivityListBean.getHelloWord()) ? "" : allActivityListBean.getHelloWord());
                        tvHint.setVisibility(View.GONE);

                    } catch (Exception e) {

                    }

                    try {
                        GlideUtils.loadGIF(mActivity, R.drawable.ic_idot02, R.mipmap.ic_error, ivMascot);
                    } catch (Exception e) {

                    }
                }
            }

            // Matched by enum name. E3 shows a dialog with the invoice number and store message,
            // while every other result, OK included, shows a toast of its own message.
            if (invoiceResponse.result.name().equals("E3")) {
                UiUtils.invoiceMessage(
                        mActivity,
                        "發票號碼 " + invoiceResponse.mInvNum + "\n日期未符合購物節活動期間" + invoiceResponse.storeMessage).show();
            } else {
                UiUtils.toast(
                        mActivity,
                        invoiceResponse.result.getMessage());
            }


            // The new Handler uses the current thread's looper. The 2000 ms delay is the cool-down
            // before another invoice scan is accepted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isScanSomething = false;
                }
            }, 2000L);
        }
    };

    private void getGiftBoxList() {
        String activityID = null;
        if (allActivityListBean != null) {
            activityID = allActivityListBean.getActivityID();
        }

        // Both ids are needed. The loading dialog shows from onStart to onFinish, server failures
        // show their message, and network errors show std_no_network.
        if (userId != null && activityID != null) {
            ApiManager.getACTGiftBoxList(mActivity, activityID, userId)
                    .execute(new JsonCallback<BaseBean<ACTGiftBoxBean>>() {
                        @Override
                        public void onStart(Request<BaseBean<ACTGiftBoxBean>, ? extends Request> request) {
                            super.onStart(request);
                            loadDialog.show();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            loadDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Response<BaseBean<ACTGiftBoxBean>> response) {

                            BaseBean<ACTGiftBoxBean> body = response.body();

                            if (body.isSuccess()) {
                                if (!body.isDataEmpty()) {

                                    ACTGiftBoxBean datas = body.getDatas();

                                }
                            } else {
                                UiUtils.message(mActivity, body.getMessage()).show();
                            }
                        }

                        @Override
                        public void onError(Response<BaseBean<ACTGiftBoxBean>> response) {
                            super.onError(response);
                            UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                        }
                    });
        } else {
            UiUtils.message(mActivity, "尚未登入帳號").show();
        }

    }


    private void postGiftBoxOpen(ACTGiftBoxBean.LstGiftBoxExtend lstGiftBoxExtend) {
        // Builds the request from the language, the activity id, userId and the gift id. It reads
        // allActivityListBean directly, so activity data must exist.
        ACTGiftBoxBean postGiftBoxOpenBean = new ACTGiftBoxBean();
        postGiftBoxOpenBean.setLang(AppUtils.getLanguage());
        postGiftBoxOpenBean.setActivityID(allActivityListBean.getActivityID());
        postGiftBoxOpenBean.setUserID(userId);
        postGiftBoxOpenBean.setGiftBoxID(lstGiftBoxExtend.getGiftID());


        ApiManager.postACTGiftBoxOpen(mActivity, postGiftBoxOpenBean)
                .execute(new JsonCallback<BaseBean<ACTGiftBoxBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<ACTGiftBoxBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTGiftBoxBean>> response) {

                        BaseBean<ACTGiftBoxBean> body = response.body();

                        if (body.isSuccess()) {
                            if (!body.isDataEmpty()) {

                                ACTGiftBoxBean responseBean = body.getDatas();

                                DrawGiftBoxDialogFragment drawGiftBoxDialogFragment = DrawGiftBoxDialogFragment.newInstance(responseBean.getGIFPath());
                                // Closing the draw dialog reloads the gift box list.
                                drawGiftBoxDialogFragment.setOnCloseClickListener(new DrawGiftBoxDialogFragment.OnCloseClickListener() {
                                    @Override
                                    public void onClose() {
                                        getGiftBoxList();
                                    }
                                });
                                drawGiftBoxDialogFragment.show(getChildFragmentManager(), "drawGiftBox");
                            }
                        } else {
                            UiUtils.message(mActivity, body.getMessage()).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean<ACTGiftBoxBean>> response) {
                        super.onError(response);
                        UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                    }
                });
    }

    public void startCamera() {
        // The flag is set before the unbinder check, so scanning counts as open even when the
        // views are unbound and nothing starts.
        mScanOpen = true;
        // A null unbinder ends the call before any bound view or the preview is touched.
        if (unbinder == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The panel is hidden only after a start attempt, even if the start failed.
            startCameraSource();

            showPermissionCamera(false);
        } else {
            showPermissionCamera(true);
        }
    }

    public void stopCamera() {
        // Cleared first so callbacks stop at once, even when the rest is skipped.
        mScanOpen = false;
        if (unbinder == null) {
            return;
        }
        // The preview is stopped only while permission is granted. Without it, startCamera never
        // started the preview.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (mPreview != null){
                mPreview.stop();
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_inovice2;
    }


    @OnClick({R.id.ivInvRecord, R.id.ivFlashLight, R.id.tvPermissionCamera, R.id.ivEventMethod})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivInvRecord:
                openActivity(InvoiceRecordActivity.class, null);
                break;
            case R.id.ivFlashLight:
                // Changes the flash mode on the existing source. This does nothing when the source
                // failed to start and was set to null.
                if (mCameraSource != null) {
                    if (isFlashLight) {
                        mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        ivFlashLight.setImageResource(R.drawable.ic_flash_01);
                        isFlashLight = false;
                    } else {
                        mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        ivFlashLight.setImageResource(R.drawable.ic_flash_02);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isFlashLight = true;
                            }
                        }, 500L);
                    }
                }
                break;
            case R.id.tvPermissionCamera:
                IntentUtils.openApplicationSettings(mActivity);
                break;
            case R.id.ivEventMethod:
                // Returns without action when the stored URL is empty.
                if (TextUtils.isEmpty(allActivityListBean.getAppReceiptRedirctUrl())){
                    return;
                }

                AppUtils.intentWeb(mActivity,"",allActivityListBean.getAppReceiptRedirctUrl());
                break;
        }
    }
}
