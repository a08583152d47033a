/*
 * Runs a back-camera barcode scanner and routes what it reads. E-invoice codes go to
 * InvoiceManager, which writes them against the stored activity. Codes that start with "PR_" are
 * Base64-decoded and open ShopInvoiceActivity if they hold three '|'-separated fields. The
 * mScanOpen flag, set by startCamera and cleared by stopCamera, gates both detection callbacks,
 * and isScanSomething blocks further invoice writes until two seconds after a write response.
 * Camera permission goes through PermissionGen with request code 600; the source is built once
 * permission exists, the preview starts on resume and stops on pause. Gift box images mirror
 * statuses fetched from the server, and tapping an openable box posts an open request whose result
 * dialog reloads the list on close.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import tw.com.renvotor.funtaichung.R;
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
import tw.com.renvotor.funtaichung.view.floating.FloatingActionMenu;

public class ScanInvoiceFragment extends BaseFragment implements BarcodeGraphicTracker.BarcodeUpdateListener {

    /**
     * Taken from the runtime class, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Looked up from the activity in initView rather than bound, and null-checked before use in
     * onPause and stopCamera.
     */
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    @BindView(R.id.ivFlashLight)
    ImageView ivFlashLight;
    @BindView(R.id.ivMascot)
    ImageView ivMascot;
    @BindView(R.id.viewBlackFrame)
    View viewBlackFrame;
    @BindView(R.id.floatingActionMenu)
    FloatingActionMenu floatingActionMenu;
    @BindView(R.id.tvHelloWorld)
    TextView tvHelloWorld;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvTotal)
    TextView tvTotal;

    /**
     * Request code handed to the Play services error dialog when the availability check in
     * startCameraSource does not return SUCCESS.
     */
    private static final int RC_HANDLE_GMS = 9001;
    private CameraSource mCameraSource;
    private InvoiceManager invoiceManager;
    /**
     * Set the moment an invoice code is accepted, before the write is posted to the UI thread, so
     * later frames of the same code are ignored; cleared 2000 ms after the write response, or at
     * once when no activity data is stored.
     */
    private boolean isScanSomething = false;
    /**
     * Tracks only what the flash button last did; it turns true 500 ms after the torch is switched
     * on, not at once.
     */
    private boolean isFlashLight = false;
    private AllActivityListBean allActivityListBean;
    private String userId;
    /**
     * Five gift box views; a view's index here is also its tag and its position in the server's
     * gift box list.
     */
    private int[] giftboxViewIds = {R.id.ivGiftBox01, R.id.ivGiftBox02, R.id.ivGiftBox03, R.id.ivGiftBox04, R.id.ivGiftBox05};
    private ImageView[] ivGiftBoxs = new ImageView[giftboxViewIds.length];
    /**
     * Indexed by status: "0" uses entry 0, "1" entry 1, "2" entry 2.
     */
    private int[] giftboxStateArray = {R.drawable.ic_gift_box_01, R.drawable.ic_gift_box_02, R.drawable.ic_gift_box_03};
    private ACTGiftBoxBean actGiftBoxBean;

    /**
     * True only between startCamera and stopCamera; onPause stops the preview without clearing it.
     */
    private boolean mScanOpen = false;

    public static ScanInvoiceFragment newInstance() {
        return new ScanInvoiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_invoice;
    }

    /**
     * Builds the camera source only when permission is already granted; otherwise openCamera
     * builds it after the user grants it.
     */
    @Override
    protected void initView() {
        mPreview = mActivity.findViewById(R.id.cameraPreView);
        mGraphicOverlay = mActivity.findViewById(R.id.graphOverlay);
        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        if (rc != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            createCameraSource(true, false);
        }
        invoiceManager = new InvoiceManager(mActivity);
        GlideUtils.loadGIF(mActivity, R.drawable.ic_idot01, R.mipmap.ic_error, ivMascot);
    }

    /**
     * Binds the gift box views to click handlers and ties the floating menu to a dimming frame:
     * expanding the menu shows and enables the frame, collapsing hides and disables it, and
     * tapping the frame collapses the menu.
     */
    private void initGiftBox() {
        //初始化

        for (int i = 0; i < giftboxViewIds.length; i++) {
            ivGiftBoxs[i] = mActivity.findViewById(giftboxViewIds[i]);
            // The tag holds the index 0 to 4, read back in the click handler to pick the matching
            // list entry.
            ivGiftBoxs[i].setTag(i);
            ivGiftBoxs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int state = (int) v.getTag();
                    if (state != 5) {
                        checkGiftState(state);
                    }
                }
            });
        }
        floatingActionMenu.setOnFloatingActionMenuUpdateListener(new FloatingActionMenu.OnFloatingActionMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                viewBlackFrame.setEnabled(true);
                viewBlackFrame.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                viewBlackFrame.setEnabled(false);
                viewBlackFrame.setVisibility(View.INVISIBLE);
            }
        });

        viewBlackFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingActionMenu.collapse();
            }
        });
    }

    /**
     * Acts only when the list has an entry at the tapped index; for example a tap on box 3 with a
     * two-entry list does nothing. Only status "1" leads to an open request, and the menu is
     * collapsed first, which also hides the dimming frame.
     */
    private void checkGiftState(int state) {
        if (actGiftBoxBean != null
                && actGiftBoxBean.getLstGiftBoxExtend() != null
                && actGiftBoxBean.getLstGiftBoxExtend().size() > 0
                && actGiftBoxBean.getLstGiftBoxExtend().size() > state) {
            //點擊禮物盒
            ACTGiftBoxBean.LstGiftBoxExtend lstGiftBoxExtend = actGiftBoxBean.getLstGiftBoxExtend().get(state);
            if (lstGiftBoxExtend.getStatus().equals("1")) {//可以開禮物盒
                floatingActionMenu.collapse();
                postGiftBoxOpen(lstGiftBoxExtend);
            }
        }
    }

    private void updateGiftBoxState() {
        if (actGiftBoxBean != null
                && actGiftBoxBean.getLstGiftBoxExtend() != null
                && actGiftBoxBean.getLstGiftBoxExtend().size() > 0) {
            boolean hasCanOpenBox = false;
            List<ACTGiftBoxBean.LstGiftBoxExtend> lstGiftBoxExtend = actGiftBoxBean.getLstGiftBoxExtend();
            // The bound is length - 1, so only views 0 to 3 are refreshed here, from list entries
            // 0 to 3; a status other than "0", "1" or "2" leaves that view's image as it was.
            for (int i = 0; i < ivGiftBoxs.length - 1; i++) {
                String status = lstGiftBoxExtend.get(i).getStatus();
                switch (status) {
                    case "0"://未開放
                        ivGiftBoxs[i].setImageResource(giftboxStateArray[0]);
                        break;
                    case "1"://可以開
                        hasCanOpenBox = true;

                        ivGiftBoxs[i].setImageResource(giftboxStateArray[1]);
                        break;
                    case "2"://已開過
                        ivGiftBoxs[i].setImageResource(giftboxStateArray[2]);
                        break;
                }
            }

            // The menu button shows the animated gift box when at least one refreshed box is
            // openable, otherwise the static icon.
            if (hasCanOpenBox) {//可以開禮物盒
                GlideUtils.loadGIF(mActivity, R.drawable.ic_gift_box_gif, R.mipmap.ic_error, floatingActionMenu.getAddImageView());
            } else {//無禮物盒可以開
                GlideUtils.loadImage(mActivity, R.drawable.ic_gift_box, R.mipmap.ic_error, floatingActionMenu.getAddImageView());
            }
        }

    }

    @Override
    protected void setViewListener() {
        // A tap on the preview asks for a single autofocus pass; mAutoFocusCallback only logs
        // whether it succeeded.
        mPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraSource != null) {
                    mCameraSource.autoFocus(mAutoFocusCallback);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Both values come from SharedPreferences; userId stays null when no user info is stored,
        // and getGiftBoxList then shows a message instead of calling the server.
        allActivityListBean = SharedPreferencesUtils.getInstance().getActivityData();
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        if (userInfo != null) {
            userId = userInfo.getUserID();
        }

    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * startCamera runs only with permission granted; without it mScanOpen stays false, so no
     * detection is acted on.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
        if (rc != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            startCamera();
        }
    }

    /**
     * Stops only the preview; mScanOpen keeps its value, unlike in stopCamera.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPreview != null) {
            mPreview.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen matches the result to request code 600 and calls openCamera on a grant or
        // getPermissionCamera on a denial.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void requestCameraPermission() {
        //檢測權限
        PermissionGen.with(this)
                .addRequestCode(600)
                .permissions(Manifest.permission.CAMERA)
                .request();
    }

    @PermissionSuccess(requestCode = 600)
    public void openCamera() {
        // Builds the source with the same arguments as initView; starting the preview is left to
        // startCamera.
        createCameraSource(true, false);
    }

    @PermissionFail(requestCode = 600)
    public void getPermissionCamera() {
        // The dialog's positive button opens this app's settings page, where camera permission can
        // be granted by hand.
        UiUtils.message(mActivity,
                (dialog, which) -> IntentUtils.openApplicationSettings(mActivity),
                getString(R.string.permission_camera), getString(R.string.permission_title), R.string.permission_config).show();
    }

    /**
     * The detector is built with default settings, and MultiProcessor hands detections to trackers
     * made by BarcodeTrackerFactory, which receives this fragment as its BarcodeUpdateListener.
     * Preview size 1600x1024 and 15 fps are requested values for the back camera.
     */
    @SuppressLint("InlineApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = mActivity.getApplicationContext();

        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();

        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, mActivity, this);
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        if (!barcodeDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");

            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            mActivity.registerReceiver(null, lowStorageFilter);
        }

        // Creates the camera source.
        CameraSource.Builder builder = new CameraSource.Builder(mActivity.getApplicationContext(), barcodeDetector)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f);

        // make sure that auto focus is an available option
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Continuous-picture focus is requested only when autoFocus is true; both callers pass
            // true for autoFocus and false for useFlash.
            builder = builder.setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null);
        }

        mCameraSource = builder
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
                .build();
    }

    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity.getApplicationContext());
        // The error dialog is shown, but the method still goes on to start the preview.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(mActivity, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    private CameraSource.AutoFocusCallback mAutoFocusCallback = new CameraSource.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success) {
            LogUtils.d("TAG", "success = " + success);
        }
    };

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        if (mScanOpen) {
            LogUtils.i(TAG, "barcode format = " + barcode.format);
            LogUtils.i(TAG, "barcode value = " + barcode.rawValue);
            // Needs more than three characters and the "PR_" prefix; the rest is Base64 without
            // line wraps. Example: "PR_" plus the Base64 of "a|b|c" decodes to three fields and
            // opens ShopInvoiceActivity, while a value that is not valid Base64 is dropped
            // silently.
            if (barcode.rawValue.length() > 3 && barcode.rawValue.substring(0, 3).equals("PR_")) {
                Bundle bundle = new Bundle();
                String content = barcode.rawValue.substring(3);
                byte[] data;
                try {
                    data = Base64.decode(content, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    return;
                }
                // Decoded with the platform default charset.
                content = new String(data);

                // String.split drops trailing empty strings, so "a|b|" yields two fields and is
                // rejected, while "a||c" yields three and passes.
                String[] fields = content.split("\\|");
                if (fields.length != 3)
                    return;
                // The whole decoded text, not a single field, goes under the "id" key.
                bundle.putString("id", content);
                openActivity(ShopInvoiceActivity.class, bundle);
            }
        }
    }

    @Override
    public void onInvBarcodeDetected(final Barcode barcode) {
        // Both flags must allow it; isScanSomething is set here, before the work is posted to the
        // UI thread, so detections arriving in between are already ignored.
        if (mScanOpen && !isScanSomething) {
            isScanSomething = true;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //寫入
                    if (allActivityListBean != null) {
                        // Sends the raw code with the activity ID and its receipt start and end
                        // dates; the outcome arrives at eInvoiceWriteListener.
                        invoiceManager.executeQRCodeEInvoiceWriteTask(barcode.rawValue, allActivityListBean.getActivityID(), allActivityListBean.getReceiptStartdate(), allActivityListBean.getReceiptEnddate(), eInvoiceWriteListener);
                    } else {
                        UiUtils.toast(mActivity, getResources().getString(R.string.message_get_activity_fail));
                        isScanSomething = false;
                    }
                }
            });
        }
    }

    /**
     * On OK, a special store shows its name, its message if one is present, and the ic_idot03
     * animation, while any other store shows the welcome text with ic_idot02. The result's message
     * is toasted whether or not it is OK.
     */
    private InvoiceManager.InvoiceWriteListener eInvoiceWriteListener = new InvoiceManager.InvoiceWriteListener() {
        @Override
        public void onResponse(InvoiceManager.InvoiceResponse response) {
            if (response.result == InvoiceManager.Result.OK) {
                if (response.isSpecialStore) {
                    tvStoreName.setText(response.storeName);
                    if (!TextUtils.isEmpty(response.storeMessage)) {
                        tvHelloWorld.setText(response.storeMessage);
                        tvHelloWorld.setVisibility(View.VISIBLE);
                    } else {
                        tvHelloWorld.setVisibility(View.GONE);
                    }
                    GlideUtils.loadGIF(mActivity, R.drawable.ic_idot03, R.mipmap.ic_error, ivMascot);
                } else {
                    tvStoreName.setText(getString(R.string.string_invoice_wellcom));
                    tvHelloWorld.setVisibility(View.GONE);
                    GlideUtils.loadGIF(mActivity, R.drawable.ic_idot02, R.mipmap.ic_error, ivMascot);
                }
            }
            UiUtils.toast(mActivity, response.result.getMessage());
            // Scanning stays locked for 2000 ms after the response, so a code still in view is not
            // written again at once.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isScanSomething = false;
                }
            }, 2000);
        }
    };

    /**
     * Fetches the gift box list for the stored activity and user, showing the loading dialog from
     * onStart to onFinish. On success with data it stores the bean, shows the total and refreshes
     * the images. A server failure shows the server's message, and a transport error shows the
     * no-network text.
     */
    private void getGiftBoxList() {

        String activityID = null;
        if (allActivityListBean != null) {
            activityID = allActivityListBean.getActivityID();
        }

        // Without both IDs no request is made and a fixed message dialog is shown instead.
        if (userId != null && activityID != null) {
            ApiManager.getACTGiftBoxList(mActivity, activityID, userId).execute(new JsonCallback<BaseBean<ACTGiftBoxBean>>() {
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
                            tvTotal.setText(String.valueOf(datas.getTotal()));
                            // Must be stored before updateGiftBoxState, which reads actGiftBoxBean
                            // rather than taking the data as an argument.
                            actGiftBoxBean = datas;
                            updateGiftBoxState();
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

    /**
     * Sends the language, activity ID, user ID and the box's gift ID. On success the returned GIF
     * path is shown in DrawGiftBoxDialogFragment, and closing it reloads the list so the opened
     * box and the total are refreshed. Failures are reported as in getGiftBoxList.
     */
    private void postGiftBoxOpen(ACTGiftBoxBean.LstGiftBoxExtend lstGiftBoxExtend) {
        ACTGiftBoxBean dataBean = new ACTGiftBoxBean();
        dataBean.setLang(AppUtils.getLanguage());
        dataBean.setActivityID(allActivityListBean.getActivityID());
        dataBean.setUserID(userId);
        dataBean.setGiftBoxID(lstGiftBoxExtend.getGiftID());
        ApiManager.postACTGiftBoxOpen(mActivity, dataBean).execute(new JsonCallback<BaseBean<ACTGiftBoxBean>>() {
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
                        DrawGiftBoxDialogFragment dialogFragment = DrawGiftBoxDialogFragment.newInstance(body.getDatas().getGIFPath());
                        dialogFragment.setOnCloseClickListener(new DrawGiftBoxDialogFragment.OnCloseClickListener() {
                            @Override
                            public void onClose() {
                                getGiftBoxList();
                            }
                        });
                        dialogFragment.show(getChildFragmentManager(), "drawGiftBox");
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

    /**
     * Re-enables detection before starting the preview; when mCameraSource is null the preview is
     * not started, though mScanOpen is still set.
     */
    public void startCamera() {
        mScanOpen = true;
        startCameraSource();
    }

    /**
     * mScanOpen is cleared first, so detections that arrive before the preview stops are ignored.
     */
    public void stopCamera() {
        mScanOpen = false;
        if (mPreview != null) {
            mPreview.stop();
        }
    }

    @OnClick({R.id.ivFlashLight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivFlashLight:
                if (mCameraSource != null) {
                    // Turning the torch off takes effect at once, but isFlashLight becomes true
                    // only 500 ms after the torch is set, so a second tap within that time sends
                    // torch mode again instead of turning it off.
                    if (isFlashLight) {
                        mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        isFlashLight = false;
                    } else {
                        mCameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isFlashLight = true;
                            }
                        }, 500);
                    }
                }
                break;
        }
    }
}
