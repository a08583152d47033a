package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.LifecycleCamera;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import java.util.List;

import app.camera.ui.ActivityCodeFragment;
import app.camera.ui.CameraFragment;
import app.camera.ui.CheckInTabsFragment;
import app.checkin.CheckInScanFragment;
import app.data.ApiResponseBuilder;
import app.util2.ExecutorAnalyzer;

/**
 * Check-in by scanning an attendee's code on the camera tab of an activity's check-in (CameraX and
 * ML Kit hand over the text; the rest runs as on a phone). The campaign's place-code scan screen uses
 * the vendor decoder, whose licence check refuses this program (see InvoiceJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinScanTest extends CampaignTestBase {

    /**
     * The phone's back camera as CameraX finds it (camera2 characteristics with preview, analysis
     * and capture sizes), and ML Kit started as its init provider does at the app's start.
     */
    private static void installBackCamera() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        // the HAL formats YUV_420_888, BLOB (JPEG) and IMPLEMENTATION_DEFINED (preview)
        for (int format : new int[]{0x23, 0x21, 0x22}) {
            sizes.addOutputSize(format, new Size(320, 240)).addOutputSize(format, new Size(640, 480));
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        ((ShadowCameraManager) Shadow.extract(cameras)).addCamera("0", back);
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
    }

    /** What ML Kit reports for a frame that shows a code with this text. */
    private static Barcode barcode(String text) {
        BarcodeSource source = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(),
                new Class<?>[]{BarcodeSource.class}, (proxy, method, args) -> "getRawValue".equals(method.getName())
                        || "getDisplayValue".equals(method.getName()) ? text : method.getReturnType() == int.class ? 0 : null);
        return new Barcode(source);
    }

    @Test
    public void attendeeCodeOnTheCameraTabChecksIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InvoiceJobsTest.installPlayServices();
        installBackCamera();
        // left by an earlier test of this JVM: a code read that waits for its result dialog
        CameraFragment.started = false;
        ActivityCodeFragment screen = (ActivityCodeFragment) openCampaign(ActivityCodeFragment.class);
        type(screen.codeInput, "2468");
        tap(screen.getView().findViewById(R.id.home_button_code));
        CheckInTabsFragment tabs = waitForTop(CheckInTabsFragment.class);
        // The check-in opens on the camera tab, whose preview, analyzer and capture are bound.
        runUntil(() -> tabs.cameraFragment != null && tabs.cameraFragment.camera != null);
        ExecutorAnalyzer analyzer = null;
        for (UseCase useCase : ((LifecycleCamera) tabs.cameraFragment.camera).getUseCases()) {
            if (useCase instanceof ImageAnalysis) {
                Field subscribed = ImageAnalysis.class.getDeclaredField("mSubscribedAnalyzer");
                subscribed.setAccessible(true);
                analyzer = (ExecutorAnalyzer) subscribed.get(useCase);
            }
        }
        assertTrue("the camera's frames go to the app's analyzer", analyzer != null);
        analyzer.onBarcodes(List.of(barcode("T-0002")));
        Dialog result = waitForDialog("Ben Lin");
        assertTrue(texts(result.getWindow().getDecorView()), texts(result.getWindow().getDecorView()).contains("報到成功"));
    }

    @Test
    public void refusedCameraTabSaysWhy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityCodeFragment screen = (ActivityCodeFragment) openCampaign(ActivityCodeFragment.class);
        type(screen.codeInput, "2468");
        tap(screen.getView().findViewById(R.id.home_button_code));
        CheckInTabsFragment tabs = waitForTop(CheckInTabsFragment.class);
        // The camera tab asks for the camera; the user refuses, and the panel in the preview's
        // place says why.
        runUntil(() -> shadowOf(host).getLastRequestedPermission() != null
                && List.of(shadowOf(host).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        answerPermission(host);
        runUntil(() -> tabs.cameraFragment.permissionView.isShown());
        assertTrue(texts(tabs.cameraFragment.permissionView), texts(tabs.cameraFragment.permissionView).contains(tabs.getString(R.string.msg_camera_needed)));
        // The other tab finds the attendee by name instead.
        tap(tabs.manualTabButton);
        runUntil(() -> tabs.manualFragment != null && tabs.manualFragment.isVisible());
        reach(tabs.manualFragment.keywordInput);
    }

    @Test
    public void acceptedPlaceCodeCheckInShowsSuccess() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CheckInScanFragment screen = (CheckInScanFragment) openCampaign(CheckInScanFragment.class);
        // The server accepts the check-in ("0001") rather than answering plain success.
        ApiResponseBuilder request = new ApiResponseBuilder();
        request.source = "CHECKIN/addCheckInPlace";
        screen.handleApiResult(request.toResponse(new JSONObject().put("statusCode", "0001")
                .put("errorMessage", "Check-in received: Harbor Gate").put("errorTitle", "")));
        Dialog result = waitForDialog("Check-in received: Harbor Gate");
        assertTrue(texts(result.getWindow().getDecorView()), texts(result.getWindow().getDecorView()).contains("\u2713"));
    }
}
