/*
 * Shows one store coupon: the view is built empty, a detail request is sent when the screen
 * becomes active, and the reply fills the image, store details and dates. The coupon id from the
 * fragment arguments and the saved language are the request's only inputs. Taps on phone, address
 * and web site open dialer, navigation or browser intents, while the social and app buttons become
 * visible and clickable only after a successful reply. storeCoupon stays null until that reply is
 * parsed, so code reading it runs from the success path or from listeners attached there.
 */
package store;

import app.data.ApiResponse2;
import app.data.CardRecord;
import app.locale.AppLanguage;
import app.common.util.AppUtils;
import app.nav.NavigationFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.ScreenMetrics;

import app.image.ImageLoader;

import org.json.JSONObject;

public class StoreCouponFragment extends NavigationFragment {
    /**
     * Starts empty and is replaced from the arguments; if the key is missing it becomes null, and
     * JSONObject.put then drops couponId from the request body.
     */
    public String couponId = "";

    public ImageView couponImageView;

    public TextView storeNameView;

    public TextView phoneView;

    public TextView addressView;

    public TextView webSiteView;

    public TextView introduceView;

    public ImageView facebookButton;

    public ImageView tripAppButton;

    public TextView dateView;

    public TextView endDateView;

    public CardRecord storeCoupon;

    /**
     * Inflates the layout, reads the coupon id and binds every view; phone, address and web site
     * get this fragment as click listener here, while the social and app buttons wait for the
     * reply.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(2131427559, container, false);
        BaseBundle bundle = this.getArguments();
        if (bundle != null) {
            this.couponId = bundle.getString("BUNDLE_KEY_STORE_COUPON_ID");
        }


        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setToolbarLogoVisible(false);
        setScreenTitle(getString(2131755192));
        couponImageView = (ImageView) view.findViewById(2131231271);

        storeNameView = (TextView) view.findViewById(2131232052);

        phoneView = (TextView) view.findViewById(2131232001);
        phoneView.setOnClickListener(this);

        addressView = (TextView) view.findViewById(2131231818);
        addressView.setOnClickListener(this);

        webSiteView = (TextView) view.findViewById(2131232103);
        webSiteView.setOnClickListener(this);

        introduceView = (TextView) view.findViewById(2131231930);

        facebookButton = (ImageView) view.findViewById(2131231204);

        tripAppButton = (ImageView) view.findViewById(2131231274);

        dateView = (TextView) view.findViewById(2131232055);

        endDateView = (TextView) view.findViewById(2131231896);

        return view;
    }

    /**
     * Does nothing on hide or show, so the toolbar setup from onCreateView is not redone.
     */
    @Override
    public final void onHiddenChanged(boolean z) {
    }

    /**
     * Case values are the same view IDs bound in onCreateView, so each tap is routed by the view
     * that sent it; any other ID does nothing.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 2131231204: {
                // Reached only after a reply has set storeCoupon, since this listener is attached
                // in handleApiResult.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeCoupon.getString("facebook"))));
                break;
            }
            case 2131231274: {
                // Opens the fixed package if it is installed; with no launch intent it falls back
                // to that package's store listing through a market: URI.
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.example.travelapp");
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketIntent.setData(Uri.parse("market://details?id=com.example.travelapp"));
                    startActivity(marketIntent);
                }
                break;
            }
            case 2131231818: {
                // Blank text makes the tap do nothing; the same check guards the phone and web
                // site cases.
                if (InputTextUtils.isNotBlank(addressView.getText().toString())) {
                    // The address is encoded into the URI, and setPackage limits the intent to the
                    // Maps app.
                    Uri location = Uri.parse("google.navigation:q=" + Uri.encode(addressView.getText().toString()) + "&mode=d");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                break;
            }
            case 2131232001: {
                if (InputTextUtils.isNotBlank(phoneView.getText().toString())) {
                    // The text goes into the tel: URI as shown, and ACTION_DIAL only opens the
                    // dialer without placing the call.
                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneView.getText().toString())));
                }
                break;
            }
            case 2131232103: {
                if (InputTextUtils.isNotBlank(webSiteView.getText().toString())) {
                    // A site without a scheme is opened as an http address.
                    String site = webSiteView.getText().toString();
                    if (Uri.parse(site).getScheme() == null) {
                        site = "http://" + site;
                    }
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(site)));
                }
                break;
            }
        }
    }

    /**
     * Sends the detail request each time the screen becomes active; a JSON error is only printed,
     * and the request still goes out with whatever fields were set.
     */
    @Override // app.nav.NavigationFragment
    public final void markActive() {
        super.markActive();
        FragmentActivity activity = getActivity();
        String couponId = this.couponId;
        String languageCode = AppLanguage.savedLanguage().code;
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("couponId", couponId);
            requestBody.put("langCode", languageCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(activity, "STORE/getStoreDiscountInfo", requestBody, true));
    }

    /**
     * Handles only replies whose source matches the detail endpoint, ignoring case, and returns
     * true for any reply, matching or not, that runs without throwing; an exception is printed and
     * gives false.
     */
    @Override // app.nav.NavigationFragment
    public final boolean handleApiResult(ApiResponse2 response2) {
        super.handleApiResult(response2);
        String source;
        try {
            source = response2.source;
            if (source.compareToIgnoreCase("STORE/getStoreDiscountInfo") == 0) {
                if (!response2.isSuccess()) {
                    // Special status skips the dialog and notifies the host instead, and a
                    // forbidden reply gets no dialog at all; otherwise an empty error title picks
                    // the plain OK dialog over the titled one.
                    if (!response2.isSpecialStatus()) {
                        if (!response2.isForbidden()) {
                            if (TextUtils.isEmpty(response2.errorTitle)) {
                                DialogUtil.showOkDialog(2131820551, getActivity(), response2.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), response2.errorTitle, response2.errorMessage, 2131820551);
                            }
                        }
                    } else {
                        notifyHostUpdate();
                    }
                } else {
                    // The whole reply body becomes the coupon record read by every field below and
                    // by onClick.
                    storeCoupon = new CardRecord(response2.body, 0);
                    // A non-empty image string is decoded and stretched to fill the view; an empty
                    // one shows a fixed drawable, centred.
                    if (!storeCoupon.getString("couponImage").isEmpty()) {
                        Bitmap couponImage = ImageLoader.decodeBitmap(storeCoupon.getString("couponImage"));
                        couponImageView.setImageBitmap(couponImage);
                        couponImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        couponImageView.setImageDrawable(requireContext().getDrawable(2131165532));
                        couponImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    // Height is three quarters of the screen width, divided first: 1080 gives 270 * 3 = 810,
                    // and 1081 also gives 810.
                    LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ScreenMetrics.screenWidth, ScreenMetrics.screenWidth / 4 * 3);
                    couponImageView.setLayoutParams(imageViewParams);
                    storeNameView.setText(storeCoupon.getString("storeName"));
                    phoneView.setText(storeCoupon.getString("phone"));
                    addressView.setText(storeCoupon.getString("address"));
                    webSiteView.setText(storeCoupon.getString("webSite"));
                    introduceView.setText(storeCoupon.getString("introduce"));
                    // Buttons are only made visible here; an empty field leaves the button in
                    // whatever state it already had.
                    if (!storeCoupon.getString("facebook").isEmpty()) {
                        facebookButton.setVisibility(View.VISIBLE);
                        facebookButton.setOnClickListener(this);
                    }
                    // Only this field's emptiness is checked; its value is not read again, and the
                    // click handler uses a fixed package.
                    if (!storeCoupon.getString("forutekUrl").isEmpty()) {
                        tripAppButton.setVisibility(View.VISIBLE);
                        tripAppButton.setOnClickListener(this);
                    }
                    // The start date is inserted into a format string resource, while the end date
                    // is shown as received.
                    dateView.setText(String.format(getString(2131756284), storeCoupon.getString("startDate")));
                    endDateView.setText(storeCoupon.getString("endDate"));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
