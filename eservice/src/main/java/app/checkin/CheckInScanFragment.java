/*
 * Reads check-in codes from the camera, or takes a typed pass code, and submits them as
 * CHECKIN/addCheckInPlace requests with the user's location. markActive asks for camera permission
 * if needed, then calls startScanner and requestLocation. The first startScanner call with the
 * camera granted builds the FunDecode view; later calls, once cameraReady is set, limit the decode
 * area and start decoding. handleScanResult takes decoded text, latches scanned, stores storeCode
 * or storeId, clears needsLocation on a usable code and posts a RunnableTask to the UI thread.
 * requestLocation submits only after needsLocation is cleared and a location is known, replies
 * return through handleApiResult, and scanning stops on pause, hide and destroy.
 */
package app.checkin;

import app.request.ActivParamsBuilder;
import androidx.core.content.ContextCompat;
import app.session.SessionManager2;

import app.nav.DrawerBaseActivity;
import app.nav.ThemedToolbarFragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import com.renritor.decoder.funtaichung.FunDecode;
import com.renritor.decoder.funtaichung.FunDecodeSurfaceView;
import com.dorbeza.tcpassapp.tw.R;

import app.data.ApiResponse2;
import app.data.JsonWrapper;

import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.common.util.AppUtils;
import app.collect.MapUtils;
import app.dynamite.DynamiteLoader;
import app.handler.TaggedHandler;
import app.locale.AppLanguage;
import app.config.AppConfig;
import app.query.CountyQuery;
import app.intent.IntentUtils2;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.common.GoogleApiAvailability;
import app.api.ApiClient;
import dialog.ResultDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;

public class CheckInScanFragment extends ThemedToolbarFragment {
    public FunDecode decoder;
    public FunDecodeSurfaceView decodeView;
    public ConstraintLayout scanPanel;
    public RelativeLayout scanHost;
    /**
     * Torch state toggled by onClick. It starts off and flips only when a decoder exists.
     */
    public boolean flashOn = false;
    /**
     * Set by the first CK_ or RP_ code so that further results are ignored. It is cleared when the
     * fragment is shown again, or when requestLocation finds no location permission.
     */
    public boolean scanned = false;
    /**
     * Zoom applied when scanning starts, and again once a code is accepted.
     */
    public final double zoomLevel = (double)0.1;
    public boolean cameraReady = false;
    public LocationManager locationManager;
    public Location lastLocation = null;
    private LocationStub locationListener = null;
    public String storeCode = "";
    public String storeId = "";
    public final String provider = LocationManager.GPS_PROVIDER;
    /**
     * Starts true and is set false by a CK_ code whose target matches the config, or by any RP_
     * code that decodes. requestLocation submits a check-in only while it is false.
     */
    public boolean needsLocation = true;
    public ConstraintLayout resultPanel;
    public ConstraintLayout inputPanel;
    public TextView titleView;
    public EditText passCodeInput;
    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created. The permission result goes to ResultCallbackHandler
     * with code 2.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultCallbackHandler(this, 2));

    // Scanned codes are a prefix ("CK_" or "RP_") followed by Base64 text with '|'-separated fields
    public static void handleScanResult(CheckInScanFragment fragment, String result) {
        // Both branches need scanned to be false and a non-blank result; text with neither prefix
        // is ignored and scanning goes on. scanned is set before parsing, so a code that fails to
        // decode still blocks later results.
        if (!fragment.scanned && InputTextUtils.isNotBlank(result) && result.startsWith("CK_")) {
            fragment.scanned = true;
            // Once a code is taken, the zoom is reset and auto zoom is turned off.
            fragment.decoder.setZoomLevel(fragment.zoomLevel);
            fragment.decoder.setAutoZoom(0);
            try {
                // Base64.decode throws IllegalArgumentException on bad input, and parts[1] throws
                // when the text has no '|'; both reach the catch that posts RunnableTask 4. For
                // the decoded text T1|S9, target is T1 and storeCode is S9.
                byte[] decoded = Base64.decode(result.substring(3), Base64.DEFAULT);
                String[] parts = new String(decoded, StandardCharsets.UTF_8).split("\\|");
                String target = parts[0];
                fragment.storeCode = parts[1];
                // A target other than the configured one posts RunnableTask 2 and keeps
                // needsLocation true, so requestLocation will not submit this code even though
                // storeCode is already stored.
                if (!target.equals((String) AppConfig.getInstance().target)) {
                    fragment.getActivity().runOnUiThread(new RunnableTask(fragment, 2));
                } else {
                    fragment.needsLocation = false;
                    fragment.getActivity().runOnUiThread(new RunnableTask(fragment, 3));
                }
            } catch (Exception e) {
                fragment.getActivity().runOnUiThread(new RunnableTask(fragment, 4));
            }
        } else if (!fragment.scanned && InputTextUtils.isNotBlank(result) && result.startsWith("RP_")) {
            fragment.scanned = true;
            fragment.decoder.setZoomLevel(fragment.zoomLevel);
            fragment.decoder.setAutoZoom(0);
            try {
                byte[] decoded = Base64.decode(result.substring(3), Base64.DEFAULT);
                // Only the first field is kept. split always returns at least one element, so only
                // the Base64 decode can reach the catch below.
                fragment.storeId = new String(decoded, StandardCharsets.UTF_8).split("\\|")[0];
                fragment.needsLocation = false;
                fragment.getActivity().runOnUiThread(new RunnableTask(fragment, 0));
            } catch (Exception e) {
                fragment.getActivity().runOnUiThread(new RunnableTask(fragment, 1));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427470, container, false);
        scanPanel = view.findViewById(R.id.cannerLayout);
        ImageView flashImg = view.findViewById(R.id.flashImg);
        flashImg.setOnClickListener(this);
        resultPanel = view.findViewById(R.id.resultLayout);
        titleView = view.findViewById(R.id.titleTxt);
        inputPanel = view.findViewById(R.id.inputLayout);
        passCodeInput = view.findViewById(R.id.passcodeEdt);
        // The pass code field accepts digits only.
        passCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextView confirmBtn = view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        // With the feature enabled, both panel backgrounds and the title take the configured
        // primary color; otherwise the layout's own colors stay.
        if (AppConfig.getInstance().isFeatureEnabled()) {
            GradientDrawable panelShape = (GradientDrawable) requireContext().getDrawable(2131165299);
            int tintCol = Color.parseColor((String) AppConfig.getInstance().primaryColor);
            panelShape.setColor(tintCol);
            resultPanel.setBackground(panelShape);
            titleView.setTextColor(tintCol);
            GradientDrawable inputShape = (GradientDrawable) requireContext().getDrawable(2131165303);
            inputShape.setColor(tintCol);
            inputPanel.setBackground(inputShape);
        }
        scanHost = view.findViewById(R.id.host);
        // The activity-info request is sent as soon as the view is built. Its reply goes to
        // ResultCallbackHandler with code 3, not to handleApiResult.
        ApiClient.send(AppUtils.createRequest(getActivity(), "COMMON/getActivInfo",
                ActivParamsBuilder.build(AppLanguage.savedLanguage().code, (String) AppConfig.getInstance().target), true),
                new ResultCallbackHandler(this, 3));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // stopScan runs only if the decode view was ever created, which startScanner does only
        // with camera permission.
        if (decodeView != null) {
            decodeView.stopScan();
        }
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown, it selects the scan tab, shows loading, restarts the
        // scanner and clears scanned so a new code can be accepted. Hiding only stops the scan.
        if (!hidden) {
            ((DrawerBaseActivity) getActivity()).selectBottomItem(R.id.scanItem);
            setToolbarBackVisible(false);
            setToolbarMenuVisible(true);
            setToolbarLogoVisible(false);
            setLoadingVisible(true);
            startScanner();
            scanned = false;
        } else {
            if (decodeView != null) {
                decodeView.stopScan();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (decodeView != null) {
            decodeView.stopScan();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The scanner restarts only when this fragment is on top of the navigator and the camera
        // is granted. stopScan is called first, so startScan is never issued on a running scan.
        if (((DrawerBaseActivity) getActivity()).navigator.isTopNamed(CheckInScanFragment.class.getName())) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (decodeView != null) {
                    decodeView.stopScan();
                }
                startScanner();
            }
        }
    }

    public final void startScanner() {
        // Without camera permission nothing is built and scanPanel is shown. With permission,
        // scanPanel is hidden whether or not Play services are available.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int status = googleAPI.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
            // A non-zero status means Play services are not usable, since 0 is
            // ConnectionResult.SUCCESS; the library's error dialog is shown instead of scanning.
            if (status != 0) {
                DialogUtil.showAndTrack(googleAPI.getErrorDialog(getActivity(), status, 9001));
            } else {
                if (decodeView != null && cameraReady) {
                    // Decode only within the top-left quarter of the preview
                    int decodeWidth = decodeView.getPreviewWidth();
                    int decodeHeight = decodeView.getPreviewHeight();
                    // For a 1280 x 720 preview the range runs from (0, 0) to (640, 360).
                    Rect range = new Rect();
                    range.left = 0;
                    range.top = 0;
                    range.right = decodeWidth / 2;
                    range.bottom = decodeHeight / 2;
                    decodeView.setRange(range);
                    decoder.setZoomLevel(zoomLevel);
                    decodeView.startScan();
                } else {
                    // On the first call the FunDecode view is built to fill scanHost, and one
                    // TaggedHandler listens to both the decoder and its decode view. Scanning
                    // starts on a later call, once decodeView exists and cameraReady is true.
                    TaggedHandler listener = new TaggedHandler(this, 4);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    decoder = new FunDecode(requireContext(), listener);
                    decoder.ZoomShow(0);
                    scanHost.addView(decoder, layoutParams);
                    decodeView = decoder.getDecodeView();
                    decodeView.setListener(listener);
                }
            }
            scanPanel.setVisibility(View.INVISIBLE);
        } else {
            scanPanel.setVisibility(View.VISIBLE);
        }
    }

    public final void requestLocation() {
        String locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        // Both permissions are requested only when neither fine nor coarse location is granted.
        // The request does not block, so the rest of the method runs with the current permissions,
        // and scanned is cleared so another scan can be taken.
        if (ContextCompat.checkSelfPermission(requireContext(), locationPermission) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            scanned = false;
            ActivityCompat.requestPermissions(getActivity(), new String[]{locationPermission, Manifest.permission.ACCESS_COARSE_LOCATION}, 2200512);
        }
        // The manager and the listener are set up only when MapUtils.canUseLocation allows it.
        if (MapUtils.canUseLocation(this)) {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // The listener is registered once, with zero minimum time and distance, so updates
            // come as often as the provider sends them; onDestroy removes it.
            if (locationListener == null) {
                locationListener = new LocationStub(0);
                locationManager.requestLocationUpdates(provider, 0L, 0.0F, locationListener);
            }
            // Use the most accurate last known location over all enabled providers
            Location location = null;
            float minAccuracy = 0;
            List<String> providers = locationManager.getProviders(true);
            // The loop variable hides the provider field, so every enabled provider is asked, not
            // only GPS.
            for (String provider : providers) {
                // If neither location permission is granted at this point, the search stops and
                // lastLocation becomes null.
                if (ContextCompat.checkSelfPermission(requireContext(), locationPermission) != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        location = null;
                        break;
                    }
                }
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                // The first non-null fix is always taken, and a later one replaces it only with a
                // smaller accuracy radius. With GPS at 20 m and network at 50 m, the GPS fix wins.
                if (location == null || (float) l.getAccuracy() < minAccuracy) {
                    location = l;
                    minAccuracy = l.getAccuracy();
                }
            }
            // lastLocation is overwritten on each call, and becomes null when no provider has a
            // fix.
            lastLocation = location;
        }
        // A scan check-in is sent only when a location is known and a scan has cleared
        // needsLocation. On the first call from markActive, needsLocation is still true, so
        // nothing is sent.
        if (lastLocation != null && !needsLocation) {
            String sLatitude = String.valueOf(lastLocation.getLatitude());
            String sLongitude = String.valueOf(lastLocation.getLongitude());
            // Longitude is passed before latitude to buildCheckInParams, together with the scanned
            // storeCode and storeId.
            runNetworkTask(AppUtils.createRequest(getActivity(), "CHECKIN/addCheckInPlace", CountyQuery.buildCheckInParams((String) AppConfig.getInstance().target, storeCode, AppLanguage.savedLanguage().code, ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), sLongitude, sLatitude, storeId), true));
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.flashImg) {
            // The log shows the flash state before the toggle.
            DynamiteLoader.logVerbose("Flash = " + flashOn);
            if (decoder != null) {
                // The torch value comes from the current state before flashOn flips; without a
                // decoder the state stays unchanged.
                decoder.setFlash(flashOn ? "off" : "torch");
                flashOn = !flashOn;
            }
        } else if (id == R.id.confirmBtn) {
            // A pass code longer than 20 characters only shows a confirm dialog and sends nothing.
            if (IntentUtils2.textLength(passCodeInput) > 20) {
                DialogUtil.showConfirmDialog(getActivity(), String.format(getString(2131755730), getString(2131755537)), new DialogClickListener(this, 6),
                        2131820548);
            } else {
                // Latitude and longitude are sent as empty strings while no location has been
                // found.
                String sLatitude = "";
                String sLongitude = "";
                if (lastLocation != null) {
                    sLatitude = String.valueOf(lastLocation.getLatitude());
                    sLongitude = String.valueOf(lastLocation.getLongitude());
                }
                String target = (String) AppConfig.getInstance().target;
                String passCode = passCodeInput.getText().toString();
                String langCode = AppLanguage.savedLanguage().code;
                String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("target", target);
                    // The typed path sends an empty uuid, and a storeId that comes from an RP_
                    // scan or is the empty default. It sends no storeCode.
                    obj.put("uuid", "");
                    obj.put("langCode", langCode);
                    obj.put("memberUuid", memberUuid);
                    obj.put("lng", sLongitude);
                    obj.put("lat", sLatitude);
                    obj.put("storeId", storeId);
                    obj.put("passCode", passCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runNetworkTask(AppUtils.createRequest(getActivity(), "CHECKIN/addCheckInPlace", obj, true));
            }
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        // The permission prompt does not block. startScanner runs at once and only shows scanPanel
        // until the camera is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
        startScanner();
        requestLocation();
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            // Only addCheckInPlace replies are handled; any other source returns true untouched.
            if (response.source.compareToIgnoreCase("CHECKIN/addCheckInPlace") == 0) {
                if (response.isSuccess() || response.isPending()) {
                    // Success and pending both show a positive ResultDialog whose callback is
                    // ResultCallbackHandler with code 1.
                    DialogUtil.showAndTrack(new ResultDialog(requireContext(), Boolean.TRUE, response.errorMessage, new ResultCallbackHandler(this, 1)));
                } else if (response.isSpecialStatus()) {
                    // A special status asks for confirmation through DialogClickListener code 0
                    // instead of notifying the host.
                    DialogUtil.showConfirmDialog(getActivity(), getString(2131755525), new DialogClickListener(this, 0),
                            2131820548);
                } else if (response.isForbidden()) {
                } else if (TextUtils.isEmpty(response.errorTitle)) {
                    // A forbidden status shows nothing. A failure without a title shows a negative
                    // ResultDialog with ResultCallbackHandler code 0, and a titled failure shows a
                    // dialog handled by DialogClickListener code 5.
                    DialogUtil.showAndTrack(new ResultDialog(requireContext(), Boolean.FALSE, response.errorMessage, new ResultCallbackHandler(this, 0)));
                } else {
                    DialogUtil.showListenedDialog(getActivity(), response.errorTitle, response.errorMessage, new DialogClickListener(this, 5),
                            2131820548);
                }
            }
        } catch (Exception e) {
            // Exceptions, for example requireContext throwing while the fragment is detached, are
            // printed and reported as false.
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
