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

import app.action.TypedHolder;

import app.camera.ui.ClearAndSearchListener;


import app.gms.GoogleApi2;

import app.gms.PlayServicesInfo;

import app.callback.CallbackCompleter;

import app.api.ApiClient;

import app.futures.AddressEncoder;

import app.cameraimpl.CameraSurfaceRequest;

import app.cameraimpl.ConfigBundle;

import app.cameraimpl.ConfigOption;

import app.cameraimpl.DeferrableSurfaceHolder;

import app.cameraimpl.ImageConfig;

import app.cameraimpl.ImageConfig2;

import app.cameraimpl.InputOptions;

import app.cameraimpl.LensFilter;

import app.cameraimpl.MutableConfigBundle;

import app.cameraimpl.OutputOptions;

import app.cameraimpl.PreviewSettings;

import app.camera2.CaptureSession;

import app.camera2.CameraCallbackHolder;

import app.camera2.CameraDeviceState;

import app.cameraprovider.ProviderFunction;

import app.executor.DirectExecutor;

import app.runtime.ExecutorProvider;

import app.chain.ChainedFuture;

import app.chain.FutureCallbackAdapter;

import app.chain.FutureUtils;

import app.functions.FunctionAdapter;

import app.pending.ResultFuture;

import app.torch.TorchRequest;

import app.errors.CameraInactiveException;

import w.b_2;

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
import androidx.camera.core.N_2;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.s_2;
import androidx.camera.core.x;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Shows a back-camera preview with image analysis and capture, asks for the camera permission, and
 * shows the result of the "ACTIVITY/activityCheckIn" request.
 */
public class CameraFragment extends ToolbarFragment
{
    public b_2 cameraProvider;
    public CameraSurfaceRequest camera;
    public PreviewView previewView;
    public String jobId;
    public ConstraintLayout permissionView;
    public boolean torchEnabled = false;
    public static boolean cameraInitialized = false;

    public final ActivityResultLauncher permissionLauncher;

    public CameraFragment()
    {
        super();
        ActivityResultContract contract = new ActivityResultContracts.RequestPermission();
        // The permission launcher is created once, here, and reused by onResumeExtra each time the
        // camera permission is missing.
        this.permissionLauncher = registerForActivityResult(contract, new DelegatingHandler(this, 6));
    }

    // Builds preview, image analysis and image capture for the back camera and binds them to this fragment.
    public static void bindCameraUseCases(CameraFragment cf)
    {
        // Nothing is bound until cameraProvider is set, so an early call leaves camera unchanged.
        if (cf.cameraProvider == null) return;

        // A new single-thread executor is made on every bind; it is later read back from
        // an.executor and becomes the analysis executor.
        ExecutorService ex = Executors.newSingleThreadExecutor();
        DelegatingHandler builder = new DelegatingHandler(28);
        ConfigOption aspectRatioOption = OutputOptions.ASPECT_RATIO;
        MutableConfigBundle previewConfig = (MutableConfigBundle) builder.value;
        Object analysisResolution = null;
        Object previewAspectRatio = null;
        // An option that retrieve cannot find throws IllegalArgumentException, which is treated
        // here as "not set".
        try
        {
            previewAspectRatio = previewConfig.retrieve(aspectRatioOption);
        }
        catch (IllegalArgumentException ignored) {}
        if (previewAspectRatio != null)
        {
            ConfigOption resolutionOption = OutputOptions.TARGET_RESOLUTION;
            Object previewResolution = null;
            try
            {
                previewResolution = previewConfig.retrieve(resolutionOption);
            }
            catch (IllegalArgumentException ignored) {}
            // Aspect ratio and target resolution are mutually exclusive; a config with both fails
            // the whole bind.
            if (previewResolution != null)
            {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }
        ConfigOption previewProcessorOption = PreviewSettings.CAPTURE_PROCESSOR;
        Object previewProcessor = null;
        try
        {
            previewProcessor = previewConfig.retrieve(previewProcessorOption);
        }
        catch (IllegalArgumentException ignored) {}
        // The preview input format depends only on whether a capture processor is configured.
        if (previewProcessor != null)
        {
            previewConfig.insert(InputOptions.INPUT_FORMAT, 35);
        }
        else
        {
            previewConfig.insert(InputOptions.INPUT_FORMAT, 34);
        }
        Preview preview = new Preview(new PreviewSettings(ConfigBundle.copyOf((MutableConfigBundle) builder.value)));
        N_2 defaults = Preview.l;
        LinkedHashSet cameraFilters = new LinkedHashSet<>();
        LensFilter lensFilter = new LensFilter();
        // Lens facing 1 is the back camera, and this is the only filter in the set.
        lensFilter.lensFacing = 1;
        cameraFilters.add(lensFilter);
        CameraSelector selector = new CameraSelector();
        selector.a = cameraFilters;
        ExecutorAnalyzer an = new ExecutorAnalyzer(ex, cf, 1, false);

        TypedHolder captureBuilder = new TypedHolder(24);
        // Rotation is read once from the current display, so turning the screen after binding does
        // not change it here.
        int r = cf.getActivity().getWindowManager().getDefaultDisplay().getRotation();
        ConfigOption rotationOption = OutputOptions.TARGET_ROTATION;
        Integer rotation = r;
        ((MutableConfigBundle) captureBuilder.value).insert(rotationOption, rotation);
        ConfigOption captureAspectRatioOption = OutputOptions.ASPECT_RATIO;
        MutableConfigBundle captureConfig = (MutableConfigBundle) captureBuilder.value;
        Object captureAspectRatio = null;
        try
        {
            captureAspectRatio = captureConfig.retrieve(captureAspectRatioOption);
        }
        catch (IllegalArgumentException ignored) {}
        if (captureAspectRatio != null)
        {
            ConfigOption resolutionOption = OutputOptions.TARGET_RESOLUTION;
            Object captureResolution = null;
            try
            {
                captureResolution = captureConfig.retrieve(resolutionOption);
            }
            catch (IllegalArgumentException ignored) {}
            if (captureResolution != null)
            {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }
        ConfigOption bufferFormatOption = ImageConfig.BUFFER_FORMAT;
        Object bufferFormatValue = null;
        try
        {
            bufferFormatValue = captureConfig.retrieve(bufferFormatOption);
        }
        catch (IllegalArgumentException ignored) {}
        Integer bufferFormat = (Integer) bufferFormatValue;
        // An explicit buffer format wins over the processor-based default, but it cannot be
        // combined with a capture processor.
        if (bufferFormat != null)
        {
            ConfigOption captureProcessorOption = ImageConfig.CAPTURE_PROCESSOR;
            Object captureProcessor = null;
            try
            {
                captureProcessor = captureConfig.retrieve(captureProcessorOption);
            }
            catch (IllegalArgumentException ignored) {}
            if (captureProcessor != null)
            {
                throw new IllegalArgumentException("Cannot set buffer format with CaptureProcessor defined.");
            }
            captureConfig.insert(InputOptions.INPUT_FORMAT, bufferFormat);
        }
        else
        {
            ConfigOption captureProcessorOption = ImageConfig.CAPTURE_PROCESSOR;
            Object captureProcessor = null;
            try
            {
                captureProcessor = captureConfig.retrieve(captureProcessorOption);
            }
            catch (IllegalArgumentException ignored) {}
            // With no buffer format, the input format follows whether a capture processor is set.
            if (captureProcessor != null)
            {
                captureConfig.insert(InputOptions.INPUT_FORMAT, 35);
            }
            else
            {
                captureConfig.insert(InputOptions.INPUT_FORMAT, 256);
            }
        }
        ImageCapture imageCapture = new ImageCapture(new ImageConfig(ConfigBundle.copyOf((MutableConfigBundle) captureBuilder.value)));

        PreviewView pview = cf.previewView;
        ApiClient.checkThread();
        pview.removeAllViews();

        androidx.camera.view.d d = new androidx.camera.view.d(pview);
        ApiClient.checkThread();
        preview.h = d;
        preview.d_2 = 1;
        preview.h();
        CallbackCompleter newc = preview.i;
        // A waiting completer is given the new provider once and then dropped, so it cannot be
        // completed a second time.
        if (newc != null)
        {
            newc.set(new Pair<>(preview.h, Preview.m));
            preview.i = null;
        }
        else if (preview.j != null)
        {
            preview.b = preview.o(preview.d(), (PreviewSettings) preview.e, preview.j).a();
        }
        DeferrableSurfaceHolder defd = preview.k;
        if (defd != null) defd.refresh();
        preview.g();

        cf.cameraProvider.getClass();
        // This is the same call that onPause and onHiddenChanged make, so each bind starts from
        // the state a pause leaves.
        CameraX.h();

        b_2 proc = cf.cameraProvider;
        TaggedHandler builder2 = new TaggedHandler(26);
        ConfigOption analysisAspectRatioOption = OutputOptions.ASPECT_RATIO;
        ConfigBundle analysisConfig = (MutableConfigBundle) builder2.value;
        Object analysisAspectRatio = null;
        try
        {
            analysisAspectRatio = analysisConfig.retrieve(analysisAspectRatioOption);
        }
        catch (IllegalArgumentException ignored) {}
        if (analysisAspectRatio != null)
        {
            ConfigOption resolutionOption = OutputOptions.TARGET_RESOLUTION;
            try
            {
                analysisResolution = analysisConfig.retrieve(resolutionOption);
            }
            catch (IllegalArgumentException ignored) {}
            if (analysisResolution != null)
            {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }
        ImageAnalysis imageAnalysis = new ImageAnalysis(new ImageConfig2(ConfigBundle.copyOf((MutableConfigBundle) builder2.value)));

        ExecutorService ex3 = (ExecutorService) an.executor;
        // The outer lock guards the analyzer swap. The inner lock sets the analyzer and its
        // executor together, so a reader never sees one without the other.
        synchronized (imageAnalysis.i)
        {
            imageAnalysis.h.d();
            x feed = imageAnalysis.h;
            s_2 exca = new s_2(imageAnalysis, an);
            synchronized (feed.d)
            {
                feed.a = exca;
                feed.c = ex3;
            }
            // Only the first analyzer triggers this state change; replacing an existing analyzer
            // does not repeat it.
            if (imageAnalysis.j == null)
            {
                imageAnalysis.d_2 = 1;
                imageAnalysis.h();
            }
            imageAnalysis.j = an;
        }

        UseCase[] useCases = new UseCase[] {preview, imageAnalysis, imageCapture};
        proc.getClass();
        // camera stays null until binding finishes, and the torch button does nothing while it is
        // null.
        cf.camera = CameraX.a(cf, selector, useCases);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        Bundle bundle = f_3;
        // Without fragment arguments, jobId stays null.
        if (bundle != null) jobId = bundle.getString("JO_KEY_ID");
        permissionView = (ConstraintLayout) view.findViewById(R.id.permission_dialog);

        ((ImageView) view.findViewById(R.id.torch_button)).setOnClickListener(this);

        previewView = ((PreviewView) view.findViewById(R.id.camera_view));
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden)
    {
        if (!hidden)
        {
            checkPermissionAndStart();
        }
        else
        {
            // The camera is released only if a provider was obtained; otherwise there is nothing
            // bound.
            if (cameraProvider != null) CameraX.h();
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        if (cameraProvider != null) CameraX.h();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        checkPermissionAndStart();
    }

    /**
     * Without the permission, only the permission panel is shown. With it, the panel is hidden
     * even when Play services reports an error.
     */
    public final void checkPermissionAndStart()
    {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            permissionView.setVisibility(View.VISIBLE);
        }
        else
        {
            GoogleApi2 googleApiAvail = GoogleApi2.INSTANCE;
            var kb = getActivity().getApplicationContext();
            var j = PlayServicesInfo.VERSION_CODE;
            int connectionStatusCode = googleApiAvail.checkAvailability(kb, j);
            // A non-zero status shows the error dialog, and the camera is not started.
            if (connectionStatusCode != 0)
            {
                DialogUtil.showDialog(googleApiAvail.getErrorDialog(getActivity(), connectionStatusCode, 9001, null));
            }
            else
            {
                initCameraProvider();
            }
            permissionView.setVisibility(View.INVISIBLE);
        }
    }

    public final void initCameraProvider()
    {
        Context context = requireContext();
        ResultFuture cameraXFuture;
        // Reuse the CameraX instance, or initialise it from the provider named in the resources.
        synchronized (CameraX.l)
        {
            // A future that has already completed but failed is reset with CameraX.g() and then
            // initialised again. get() cannot block here because the future is done.
            cameraXFuture = CameraX.d();
            boolean done = cameraXFuture.isDone();
            Camera2Config.DefaultProvider provider = null;
            if (done)
            {
                try
                {
                    cameraXFuture.get();
                }
                catch (InterruptedException e)
                {
                    throw new RuntimeException("Unexpected thread interrupt. Should not be possible since future is already complete.", e);
                }
                catch (ExecutionException e)
                {
                    CameraX.g();
                    cameraXFuture = null;
                }
            }
            if (cameraXFuture == null)
            {
                Application application = (Application) context.getApplicationContext();
                try
                {
                    // The provider class is named in a string resource and must have a no-argument
                    // constructor. Any lookup or construction failure is logged and then ends in
                    // the IllegalStateException below.
                    provider = (Camera2Config.DefaultProvider) Class.forName(application.getResources()
                            .getString(2131755075)).getDeclaredConstructor().newInstance();
                }
                catch (Resources.NotFoundException | ClassNotFoundException | InstantiationException
                        | InvocationTargetException | NoSuchMethodException | IllegalAccessException e)
                {
                    Log.e("CameraX", "Failed to retrieve default CameraXConfig.Provider from resources", e);
                }
                if (provider == null)
                {
                    throw new IllegalStateException("CameraX is not initialized properly. Either the CameraXConfig.Provider interface must be implemented by your Application class or a CameraXConfig must be explicitly provided for initialization.");
                }
                CameraX.f(application, provider.getCameraXConfig());
                cameraXFuture = CameraX.d();
            }
        }
        ProviderFunction a = new ProviderFunction(0);
        DirectExecutor ex = ExecutorProvider.direct();
        // The transform runs on a direct executor, while the callback runs on the main executor,
        // so its UI work happens on the main thread.
        ChainedFuture d = FutureUtils.transform(cameraXFuture, new FunctionAdapter(a), ex);
        d.addCallback(new FutureCallbackAdapter(this, d, 1, false), PermissionUtils2.mainExecutor(requireContext()));
    }

    @Override
    public final void onClick(View v)
    {
        if (v.getId() == R.id.torch_button)
        {
            CameraSurfaceRequest b = camera;
            if (b != null)
            {
                // FLASH_INFO_AVAILABLE may be absent; getClass() then throws NullPointerException
                // before any torch work.
                var info = ((CameraDeviceState) b).info.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                info.getClass();
                if (info)
                {
                    CameraCallbackHolder control = ((CameraDeviceState) camera).control;
                    boolean newTorchEnabled = !torchEnabled;
                    CaptureSession cs = control.torch;
                    // The failure results below are created but not delivered to anyone.
                    if (!cs.hasFlashUnit)
                    {
                        Log.d("TorchControl", "Unable to enableTorch due to there is no flash unit.");
                        new IllegalStateException("No flash unit");
                    }
                    else
                    {
                        Object mLock = cs.lock;
                        synchronized (mLock)
                        {
                            if (!cs.active)
                            {
                                new CameraInactiveException("Camera is not active.");
                            }
                            else
                            {
                                AddressEncoder.submit(new TorchRequest(cs, newTorchEnabled));
                            }
                        }
                    }
                    // The flip comes after the request is built, so newTorchEnabled above already
                    // holds the requested state.
                    torchEnabled = !torchEnabled;
                }
            }
        }
    }

    @Override
    public final void onResumeExtra()
    {
        super.onResumeExtra();
        // A missing permission is requested through the launcher; a granted one goes straight to
        // starting the camera.
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED)
        {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
        else
        {
            checkPermissionAndStart();
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response)
    {
        super.handleApiResult(response);
        try
        {
            // The source is matched without regard to case. Any other source does nothing here but
            // still returns true.
            if (response.source.compareToIgnoreCase("ACTIVITY/activityCheckIn") == 0)
            {
                if (response.isSuccess())
                {
                    JSONObject j = response.body;

                    // A key that is missing or holds JSON null passes null, not an empty string.
                    // The first and third arguments both come from statusTitle.
                    CheckInResultDialog d = new CheckInResultDialog(requireContext(),
            (j != null && !j.isNull("statusTitle")) ? j.optString("statusTitle", "") : null,
            (j != null && !j.isNull("name")) ? j.optString("name", "") : null,
            (j != null && !j.isNull("statusTitle")) ? j.optString("statusTitle", "") : null,
                            new ClearAndSearchListener(10));
                    DialogUtil.showResultDialog(d);
                }
                else if (response.isSpecialStatus())
                {
                    // Special statuses go to onStatusSpecial, and forbidden responses show nothing
                    // here.
                    onStatusSpecial();
                }
                else if (!response.isForbidden())
                {
                    // An empty or null errorTitle gives a message without a title.
                    if (TextUtils.isEmpty(response.errorTitle))
                    {
                        DialogUtil.showMessage(getActivity(), response.errorMessage, new DismissDialogClickListener(3), 2131820549);
                    }
                    else
                    {
                        DialogUtil.showTitledMessage(getActivity(),
                        response.errorTitle,
                        response.errorMessage,
                        new DismissDialogClickListener(4),
                        2131820549);
                    }
                }
            }
            // Returns false only when handling threw; the stack trace is printed and nothing is
            // shown.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
