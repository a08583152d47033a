/*
 * Shows one check-in place fetched from the server and lets the user open driving navigation to
 * its address. The host calls markActive, which sends an activity-info request with its own
 * callback and then calls requestPlaceInfo. The place reply comes back through handleApiResult,
 * which matches on response.source and fills the views built in onCreateView, so onCreateView must
 * have run before the reply arrives. handleApiResult also answers CHECKIN/addCheckInPlace replies
 * with a ResultDialog. storeId and uuid come from the fragment arguments and are reused in every
 * place request.
 */
package app.checkin;

import app.request.ActivParamsBuilder;
import app.session.SessionManager2;

import app.nav.ThemedToolbarFragment;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ScreenMetrics;
import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomActivButton;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import app.data.DepositRecord;
import app.data.JsonWrapper;
import app.data.ApiResponse2;
import app.data.BranchBankRecord;
import app.common.util.AppUtils;
import app.util2.InputTextUtils;
import app.dispatch.SwitchingCallback;
import app.healthsync.Dispatcher;
import app.healthsync.ActionRunner;
import app.locale.AppLanguage;
import app.util2.DialogUtil;
import app.config.AppConfig;
import app.api.ApiClient;
import dialog.ResultDialog;

public class CheckInPlaceFragment extends ThemedToolbarFragment {
    /**
     * Both start empty and onCreateView replaces them with the argument values. Bundle.getString
     * yields null for a missing key, and JSONObject.put with a null value then leaves that field
     * out of the request.
     */
    public String storeId = "";
    public String uuid = "";
    public ImageView coverImage;
    public TextView storeNameView;
    public TextView addressView;
    public TextView descriptionView;
    public CustomActivButton checkInButton;
    /**
     * Replaced on each successful place reply; the view-filling code reads its fields by key.
     */
    public DepositRecord storeInfo;
    public LocationManager locationManager;
    public Location lastLocation = null;
    public LocationStub locationListener = null;
    public final String provider = LocationManager.GPS_PROVIDER;
    public BranchBankRecord pendingRequest = null;
    public boolean loaded = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427471, container, false);
        // Arguments are read only when present; without them storeId and uuid keep their empty
        // defaults.
        Bundle b = getArguments();
        if (b != null) {
            storeId = b.getString("BUNDLE_KEY_STORE_ID");
            uuid = b.getString("BUNDLE_KEY_UUID");
        }
        // Color.parseColor throws IllegalArgumentException for a malformed string, so each
        // AppConfig color used here must be a valid color string.
        setToolbarLeftBackIcon(Color.parseColor((String) AppConfig.getInstance().primaryFontColor));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setToolbarLogoVisible(false);
        setScreenTitle(getString(2131755895));
        coverImage = view.findViewById(R.id.coverImg);
        storeNameView = view.findViewById(R.id.nameTxt);
        ImageView addressIcon = view.findViewById(R.id.icon2);
        ThemedToolbarFragment.tintImage(addressIcon, Color.parseColor((String) AppConfig.getInstance().primaryColor));
        TextView addressLabel = view.findViewById(R.id.label2);
        addressLabel.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
        addressView = view.findViewById(R.id.addressTxt);
        // The fragment handles the tap itself; onClick turns the shown address into a navigation
        // intent.
        addressView.setOnClickListener(this);
        TextView descLabel = view.findViewById(R.id.label3);
        descLabel.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
        descriptionView = view.findViewById(R.id.infoTxt);
        checkInButton = view.findViewById(R.id.checkInBtn);
        checkInButton.setTextColor(Color.parseColor((String) AppConfig.getInstance().secondaryFontColor));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the listener only if both fields were set, then clears the field so a later
        // destroy does not remove it again.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding changes the toolbar here; becoming visible again leaves the toolbar as it
        // is.
        if (hidden) {
            setToolbarBackVisible(false);
        }
    }

    public final void requestPlaceInfo() {
        String langCode = AppLanguage.savedLanguage().code;
        // memberUuid is the "sub" entry of the session's user info.
        String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject obj = new JSONObject();
        // A failed put is only printed; the request is still sent with the fields added so far.
        try {
            obj.put("storeId", storeId);
            obj.put("langCode", langCode);
            obj.put("uuid", uuid);
            obj.put("memberUuid", memberUuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply arrives later in handleApiResult with source CHECKIN/getActivPlaceInfo.
        runNetworkTask(AppUtils.createRequest(getActivity(), "CHECKIN/getActivPlaceInfo", obj, true));
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addressTxt) {
            // A blank address does nothing. For the address 12 Main St the URI is
            // google.navigation:q=12%20Main%20St&mode=d, because Uri.encode escapes the space.
            if (InputTextUtils.isNotBlank(addressView.getText().toString())) {
                String navigationUrl = "google.navigation:q=" + Uri.encode(addressView.getText().toString()) + "&mode=d";
                Uri gmmIntentUri = Uri.parse(navigationUrl);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Restricting the intent to the Maps package sends it straight there instead of
                // offering a chooser.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        // The activity-info reply goes to SwitchingCallback with code 16, not to handleApiResult.
        // The place request follows at once, without waiting for that reply.
        ApiClient.send(AppUtils.createRequest(getActivity(), "COMMON/getActivInfo",
                ActivParamsBuilder.build(AppLanguage.savedLanguage().code, (String) AppConfig.getInstance().target), true),
                new SwitchingCallback(this, 16));
        requestPlaceInfo();
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            // Sources are compared ignoring case. Any other source falls through and the method
            // still returns true.
            if (response.source.compareToIgnoreCase("CHECKIN/getActivPlaceInfo") == 0) {
                if (response.isSuccess()) {
                    storeInfo = new DepositRecord(response.body, 0);
                    // With a cover URL, Glide loads the image and FIT_XY stretches it; without
                    // one, a bundled drawable is shown with FIT_CENTER.
                    if (!storeInfo.getString("imageCover").isEmpty()) {
                        Glide.with(coverImage).load(Uri.parse(storeInfo.getString("imageCover"))).into(coverImage);
                        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        coverImage.setImageDrawable(requireContext().getDrawable(2131165532));
                        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    int coverWidth = ScreenMetrics.screenWidth;
                    // The cover is forced to full screen width with a 4:3 height. The integer
                    // division runs first, so a 1080 px width gives 1080 / 4 * 3 = 810, and 1082
                    // gives 270 * 3 = 810 as well.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(coverWidth, coverWidth / 4 * 3);
                    coverImage.setLayoutParams(params);
                    storeNameView.setText(storeInfo.getString("storeName"));
                    addressView.setText(storeInfo.getString("address"));
                    descriptionView.setText(storeInfo.getString("description"));
                    // Only an isChecked value of exactly "1" disables the button and recolors it;
                    // any other value leaves the button as created.
                    if ("1".equals(storeInfo.getString("isChecked"))) {
                        checkInButton.setEnabled(false);
                        checkInButton.setBackgroundColor(requireContext().getColor(2131034160));
                    }
                } else if (response.isSpecialStatus()) {
                    // A special status is passed to the host through notifyHostUpdate instead of
                    // showing a dialog.
                    notifyHostUpdate();
                } else if (response.isForbidden()) {
                } else if (TextUtils.isEmpty(response.errorTitle)) {
                    // A forbidden status shows nothing. An error without a title gets a plain OK
                    // dialog with only the message, and an error with a title gets a titled
                    // dialog.
                    DialogUtil.showOkDialog(2131820548, getActivity(), response.errorMessage);
                } else {
                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820548);
                }
            } else if (response.source.compareToIgnoreCase("CHECKIN/addCheckInPlace") == 0) {
                if (response.isSuccess() || response.isPending()) {
                    // Success and pending are treated alike: a positive ResultDialog shows the
                    // server message, and its ActionRunner receives both this fragment and the
                    // response.
                    DialogUtil.showAndTrack(new ResultDialog(requireContext(), Boolean.TRUE, response.errorMessage, new ActionRunner(8, this, response)));
                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (response.isForbidden()) {
                } else if (TextUtils.isEmpty(response.errorTitle)) {
                    // A failure without a title shows a negative ResultDialog whose Dispatcher is
                    // built from the code alone, without the fragment.
                    DialogUtil.showAndTrack(new ResultDialog(requireContext(), Boolean.FALSE, response.errorMessage, new Dispatcher(8)));
                } else {
                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820548);
                }
            }
        } catch (Exception e) {
            // Any exception, for example requireContext throwing while the fragment is detached,
            // is printed and reported as false.
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
