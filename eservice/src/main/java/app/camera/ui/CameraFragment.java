/*
 * Runs a back-camera scanning screen. Once camera permission is granted and Google Play services
 * report success, it asynchronously obtains a ProcessCameraProvider and binds preview, image
 * analysis (through an ExecutorAnalyzer) and image capture to the fragment's lifecycle.
 * onBarcodeDecoded turns a decoded value plus jobId into one check-in request, guarded by the
 * static started flag. handleApiResult shows the outcome and hands the result dialog a callback
 * that clears started. Use cases are unbound on pause and when the fragment is hidden, and rebound
 * on start, resume or becoming visible.
 */
package app.camera.ui;

import androidx.core.content.ContextCompat;
import com.dorbeza.tcpassapp.tw.R;

import app.nav.ToolbarFragment;

import app.data.ApiResponse2;

import app.bank.DismissDialogClickListener;

import app.handler.TaggedHandler;

import app.handler2.DelegatingHandler;

import app.util2.DialogUtil;

import app.util2.ExecutorAnalyzer;

import androidx.camera.lifecycle.ProcessCameraProvider;

import app.camera.ui.ClearAndSearchListener;


import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.camera.core.Camera;

import app.api.ApiClient;



























import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CameraFragment extends ToolbarFragment
{
    /**
     * Stays null until the future in initCameraProvider completes; bindCameraUseCases and both
     * unbind sites check it, so pausing or hiding before the provider arrives does nothing.
     */
    public ProcessCameraProvider cameraProvider;
    public Camera camera;
    public PreviewView previewView;
    /**
     * Read from the "JO_KEY_ID" argument in onCreateView; stays null when the fragment has no
     * arguments and is passed as is into the check-in JSON.
     */
    public String jobId;
    public ConstraintLayout permissionView;
    /**
     * Flipped only in onClick, right after the torch request is issued.
     */
    public boolean torchEnabled = false;
    /**
     * Static, so one flag is shared by every CameraFragment instance; it is set true by the first
     * decoded value and set back to false by the callback given to CheckInResultDialog.
     */
    public static boolean started = false;
    private ExecutorService analysisExecutor;

    public final ActivityResultLauncher permissionLauncher;

    public CameraFragment()
    {
        super();
        ActivityResultContract contract = new ActivityResultContracts.RequestPermission();
        // Registered in the constructor because activity-result registration has to happen before
        // the fragment is created; the permission result is delivered to the DelegatingHandler.
        this.permissionLauncher = registerForActivityResult(contract, new DelegatingHandler(this, 6));
    }

    // Builds preview, image analysis and image capture for the back camera and binds them to this fragment.
    public static void bindCameraUseCases(CameraFragment fragment)
    {
        // Returns early when the provider is not ready yet; initCameraProvider calls this method
        // again once the provider arrives.
        if (fragment.cameraProvider == null) return;

        // One single-thread executor is made for the fragment and reused on every bind; it is
        // later read back from analyzer.executor and becomes the analysis executor. Its thread
        // ends once idle, so nothing is shut down while a frame's scan listeners may still run on
        // it.
        if (fragment.analysisExecutor == null)
        {
            ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            pool.allowCoreThreadTimeOut(true);
            fragment.analysisExecutor = pool;
        }
        ExecutorService executor = fragment.analysisExecutor;
        Preview preview = new Preview.Builder().build();
        ExecutorAnalyzer analyzer = new ExecutorAnalyzer(executor, fragment, 1, false);

        // Rotation is read once per bind, so capture's target rotation reflects the display
        // orientation at bind time; getActivity must be non-null here.
        int rotation = fragment.getActivity().getWindowManager().getDefaultDisplay().getRotation();
        ImageCapture imageCapture = new ImageCapture.Builder().setTargetRotation(rotation).build();

        PreviewView previewView = fragment.previewView;
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Unbinding first lets a repeated bind (resume, becoming visible again) replace the
        // previous use cases rather than add to them.
        fragment.cameraProvider.unbindAll();

        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();

        ExecutorService analysisExecutor = analyzer.executor;
        imageAnalysis.setAnalyzer(analysisExecutor, analyzer);

        UseCase[] useCases = new UseCase[] {preview, imageAnalysis, imageCapture};
        // camera stays null until binding finishes, and the torch button does nothing while it is
        // null. The back camera is the only one used.
        fragment.camera = fragment.cameraProvider.bindToLifecycle(fragment, CameraSelector.DEFAULT_BACK_CAMERA, useCases);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) jobId = bundle.getString("JO_KEY_ID");
        permissionView = (ConstraintLayout) view.findViewById(R.id.permission_dialog);

        ((ImageView) view.findViewById(R.id.torch_button)).setOnClickListener(this);

        previewView = ((PreviewView) view.findViewById(R.id.camera_view));
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden)
    {
        // Becoming visible re-runs the permission check, which may rebind; hiding releases the
        // camera without waiting for onPause.
        if (!hidden)
        {
            checkPermissionAndStart();
        }
        else
        {
            if (cameraProvider != null) cameraProvider.unbindAll();
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        if (cameraProvider != null) cameraProvider.unbindAll();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // On a normal start both onStart and onResume reach checkPermissionAndStart, so the
        // provider can be requested twice; the unbindAll in bindCameraUseCases makes the second
        // bind replace the first.
        checkPermissionAndStart();
    }

    public final void checkPermissionAndStart()
    {
        // Without permission, only the permission view is shown; the system request itself is
        // launched from onStart.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            permissionView.setVisibility(View.VISIBLE);
        }
        else
        {
            GoogleApiAvailability googleApiAvail = GoogleApiAvailability.getInstance();
            var appContext = getActivity().getApplicationContext();
            int connectionStatusCode = googleApiAvail.isGooglePlayServicesAvailable(appContext);
            // Any status other than SUCCESS shows the platform error dialog (request code 9001)
            // and skips starting the camera.
            if (connectionStatusCode != ConnectionResult.SUCCESS)
            {
                DialogUtil.showAndTrack(googleApiAvail.getErrorDialog(getActivity(), connectionStatusCode, 9001));
            }
            else
            {
                initCameraProvider();
            }
            // The permission view is hidden whenever permission is granted, whether or not Play
            // services are available.
            permissionView.setVisibility(View.INVISIBLE);
        }
    }

    public final void initCameraProvider()
    {
        Context context = requireContext();
        ListenableFuture<ProcessCameraProvider> cameraXFuture = ProcessCameraProvider.getInstance(context);
        // The callback runs on the main executor, so its UI work happens on the main thread. If
        // the provider cannot be obtained, the failure is logged and use cases are not bound.
        cameraXFuture.addListener(() -> {
            try
            {
                cameraProvider = cameraXFuture.get();
                bindCameraUseCases(this);
            }
            catch (ExecutionException | InterruptedException e) {
                Log.e(CameraFragment.class.getSimpleName(), "Failed to obtain camera provider", e);
                if (e instanceof InterruptedException) {
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                }
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    @Override
    public final void onClick(View v)
    {
        if (v.getId() == R.id.torch_button)
        {
            Camera b = camera;
            if (b != null)
            {
                // Without a flash unit the button does nothing.
                if (b.getCameraInfo().hasFlashUnit())
                {
                    // The torch request is not awaited before the flag flips; for example, false
                    // leads to enableTorch(true), and torchEnabled then becomes true.
                    boolean newTorchEnabled = !torchEnabled;
                    b.getCameraControl().enableTorch(newTorchEnabled);
                    torchEnabled = !torchEnabled;
                }
            }
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED)
        {
            // Missing permission triggers the system prompt; a granted state goes straight to the
            // start path instead.
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
        else
        {
            checkPermissionAndStart();
        }
    }

    /**
     * A barcode read by the analyzer: the first one after a (re)start sends the check-in for this
     * activity; later ones are ignored until the result dialog resets the flag.
     */
    public final void onBarcodeDecoded(String rawValue)
    {
        // Setting started before the request is sent drops frames decoded while the request is in
        // flight; a detached fragment is ignored because the request needs an activity.
        if (started || getActivity() == null) return;
        started = true;
        // Tagged "scan"; the source string matches the one handleApiResult checks, so the response
        // is routed back there.
        runNetworkTask(app.common.util.AppUtils.createRequestWithExtra(getActivity(),
                "ACTIVITY/activityCheckIn",
                app.dynamite.DynamiteLoader.createActJson(rawValue, jobId), true, "scan"));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response)
    {
        // Base handling runs first; results from any other source fall through to return true
        // untouched.
        super.handleApiResult(response);
        try
        {
            // compareToIgnoreCase throws on a null source, which the catch below turns into a
            // false return.
            if (response.source.compareToIgnoreCase("ACTIVITY/activityCheckIn") == 0)
            {
                if (response.isSuccess())
                {
                    JSONObject body = response.body;

                    // isNull is true both for a missing key and for a JSON null, so either case
                    // passes null. For example, {"name":"A"} gives null, "A", null. statusTitle
                    // fills both the first and third arguments.
                    CheckInResultDialog dialog = new CheckInResultDialog(requireContext(),
            (body != null && !body.isNull("statusTitle")) ? body.optString("statusTitle", "") : null,
            (body != null && !body.isNull("name")) ? body.optString("name", "") : null,
            (body != null && !body.isNull("statusTitle")) ? body.optString("statusTitle", "") : null,
                            () -> started = false);
                    // On success the dialog is shown through DialogUtil instead of show() here.
                    DialogUtil.trackDialogSized(dialog);
                }
                else if (response.isSpecialStatus())
                {
                    // A special status only notifies the host; no dialog is shown.
                    notifyHostUpdate();
                }
                else if (!response.isForbidden())
                {
                    // An empty or null title gives a message-only confirm dialog; otherwise a
                    // titled dialog is shown.
                    if (TextUtils.isEmpty(response.errorTitle))
                    {
                        DialogUtil.showConfirmDialog(getActivity(), response.errorMessage, new DismissDialogClickListener(3), 2131820549);
                    }
                    else
                    {
                        DialogUtil.showListenedDialog(getActivity(),
                        response.errorTitle,
                        response.errorMessage,
                        new DismissDialogClickListener(4),
                        2131820549);
                    }
                }
            }
            // Returned whenever the block completes, even for unrelated sources; any exception
            // inside it prints the stack trace and returns false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
