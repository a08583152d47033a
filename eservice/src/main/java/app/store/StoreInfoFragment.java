/*
 * Shows one store's details. newInstance puts the store id in the arguments, and onCreateView
 * reads it back and binds the views and two list adapters. markActive sends STORE/getStoreInfo
 * with that id, and handleApiResult fills the cover, the text fields, the optional icons and both
 * item lists from the reply. onClick turns taps on phone, address, website and icons into dial,
 * navigation, browser or app-launch intents. The Facebook and partner icons only get a click
 * listener after a reply in which their field is non-empty, so those click branches run only once
 * storeInfo is set.
 */
package app.store;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.action.BundleFactory;
import app.bank.OrientedLayoutManager;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.BannerJsonModel;
import app.data.LinkJsonModel;
import app.data.ReceiptLimitModel;
import app.image.ImageLoader;
import app.locale.AppLanguage;
import app.nav.NavigationFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import app.util.ScreenMetrics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreInfoFragment extends NavigationFragment {

    /**
     * Empty until onCreateView copies it from the arguments. Bundle.getString returns null if the
     * key is missing, and markActive sends whatever value is here.
     */
    public String storeId = "";
    /**
     * Null until the first successful getStoreInfo reply; replaced on each later one.
     */
    public ReceiptLimitModel storeInfo;
    public ImageView imageCover;
    public TextView nameText, phoneText, addressText, websiteText, introText;
    public RecyclerView promotionList, productList;
    public ImageView facebookIcon, partnerAppIcon;
    public StoreItemAdapter promotionAdapter, productAdapter;
    /**
     * Rebuilt as new lists on every successful reply, just before both adapters are notified.
     */
    public ArrayList promotionItems, productItems;

    public static StoreInfoFragment newInstance(String storeId) {
        // The id is stored under the same key that onCreateView reads back.
        final Bundle args = BundleFactory.create("BUNDLE_KEY_SHOP_ID",storeId);
        final StoreInfoFragment fragment = new StoreInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_store_info, container, false);

        if (getArguments() != null) {
            storeId = getArguments().getString("BUNDLE_KEY_SHOP_ID");
        }

        setToolbarLeftButton(1,"");
        setToolbarMenuVisible(false);
        setToolbarLogoVisible(false);
        setScreenTitle(getString(R.string.store_data_title));

        imageCover = rootView.findViewById(R.id.zis_image_cover);
        nameText = rootView.findViewById(R.id.zis_name);
        phoneText = rootView.findViewById(R.id.zis_phone_number);
        phoneText.setOnClickListener(this);
        addressText = rootView.findViewById(R.id.zis_address);
        addressText.setOnClickListener(this);
        websiteText = rootView.findViewById(R.id.zis_website);
        websiteText.setOnClickListener(this);
        introText = rootView.findViewById(R.id.zis_introduction);

        promotionList = rootView.findViewById(R.id.zis_promotion_list);
        // Both adapters take this fragment and differ only in the last argument: 1 for promotions
        // here, 0 for products below.
        promotionAdapter = new StoreItemAdapter(this, requireContext(), 1);
        promotionList.setLayoutManager(new OrientedLayoutManager(1, 1));
        // Only the promotion list gets a divider decoration.
        promotionList.addItemDecoration(new ListDividerDecoration(requireContext(), 1, 0));
        promotionList.setAdapter(promotionAdapter);

        productList = rootView.findViewById(R.id.zis_product_list);
        productAdapter = new StoreItemAdapter(this, requireContext(), 0);
        productList.setLayoutManager(new OrientedLayoutManager(1,2));
        productList.setAdapter(productAdapter);

        facebookIcon = rootView.findViewById(R.id.zis_facebook);
        partnerAppIcon = rootView.findViewById(R.id.zis_partner_app);

        return rootView;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only hiding is handled here: the back button is turned off, and nothing in this
            // method turns it back on when the fragment is shown again.
            setToolbarBackVisible(false);
        }
    }

    @Override
    public final void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.zis_phone_number:
                // Blank fields launch nothing, so a store with no phone does not open an empty
                // dialer.
                if (InputTextUtils.isNotBlank(phoneText.getText().toString())) {
                    String phoneNum = phoneText.getText().toString();
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                    startActivity(intent);
                }
                break;
            case R.id.zis_address:
                if (InputTextUtils.isNotBlank(addressText.getText().toString())) {
                    // The address text is encoded into the navigation URI, with mode=d.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(addressText.getText().toString()) + "&mode=d");
                    intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // setPackage limits the intent to that one package, so only the Google Maps
                    // app can handle this navigation request.
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                }
                break;
            case R.id.zis_website:
                if (InputTextUtils.isNotBlank(websiteText.getText().toString())) {
                    String webSite = websiteText.getText().toString();
                    // A site without a scheme is opened as an http address.
                    if (Uri.parse(webSite).getScheme() == null) {
                        webSite = "http://" + webSite;
                    }
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webSite));
                    startActivity(intent);
                }
                break;
            case R.id.zis_facebook:
                // The Facebook value is used as the URI exactly as the server sent it.
                String uri = storeInfo.getString("facebook");
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
                break;
            case R.id.zis_partner_app:
                // Opens the fixed partner package if a launch intent exists for it, and otherwise
                // opens its store listing through a market URI. The forutekUrl value only decides
                // whether this icon is visible.
                String pkg = "com.foru_tek.tripforu";
                final PackageManager pm = getActivity().getPackageManager();
                intent = pm.getLaunchIntentForPackage(pkg);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Uri storePage = Uri.parse("market://details?id=" + pkg);
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(storePage);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public final void markActive() {
        super.markActive();

        JSONObject params = new JSONObject();
        try {
            params.put("storeId", storeId);
            params.put("langCode", AppLanguage.savedLanguage().code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call sends a fresh request. The reply comes back through handleApiResult under the
        // same source path.
        runNetworkTask(AppUtils.createRequest(getActivity(), "STORE/getStoreInfo", params, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            // Replies from any other source skip all handling here and still return true.
            if (response.source.compareToIgnoreCase("STORE/getStoreInfo") == 0) {
                if (!response.isSuccess()) {
                    // A special status asks the host to update, a forbidden status shows nothing,
                    // and any other failure shows a dialog, with a title only when the server gave
                    // one.
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.AlertDialogStyle);
                        }
                    }
                } else {
                    storeInfo = new ReceiptLimitModel(response.body, 3);
                    if (!storeInfo.getString("imageCover").isEmpty()) {
                        // The imageCover string is decoded into a bitmap and stretched with
                        // FIT_XY. Without it, the app logo is shown centred instead.
                        Bitmap bitmap = ImageLoader.decodeBitmap(storeInfo.getString("imageCover"));
                        imageCover.setImageBitmap(bitmap);
                        imageCover.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        final Drawable drawable = requireContext().getDrawable(R.drawable.ic_sso_logo);
                        imageCover.setImageDrawable(drawable);
                        imageCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    // The cover is set to full screen width and three quarters of that in height.
                    // Integer division runs first, so a width of 1080 gives 270 * 3 = 810, and so
                    // does 1081.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenMetrics.screenWidth, ScreenMetrics.screenWidth / 4 * 3);
                    imageCover.setLayoutParams(params);
                    nameText.setText(storeInfo.getString("storeName"));
                    phoneText.setText(storeInfo.getString("phone"));
                    addressText.setText(storeInfo.getString("address"));
                    websiteText.setText(storeInfo.getString("webSite"));
                    introText.setText(storeInfo.getString("introduce"));
                    // Both icons are only made visible and clickable here and are never hidden
                    // again by a later reply, so an icon shown once stays shown.
                    if (!storeInfo.getString("facebook").isEmpty()) {
                        facebookIcon.setVisibility(View.VISIBLE);
                        facebookIcon.setOnClickListener(this);
                    }
                    if (!storeInfo.getString("forutekUrl").isEmpty()) {
                        partnerAppIcon.setVisibility(View.VISIBLE);
                        partnerAppIcon.setOnClickListener(this);
                    }

                    //優惠訊息
                    JSONArray promotionMessageArray = storeInfo.getJsonArray("promotion");
                    promotionItems = new ArrayList();
                    productItems = new ArrayList();
                    // Each promotion entry becomes a LinkJsonModel and each product entry a
                    // BannerJsonModel. A missing "promotion" or "product" array or a malformed
                    // entry throws into the catch below.
                    for (int i = 0; i < promotionMessageArray.length(); i++) {
                        LinkJsonModel item = new LinkJsonModel(promotionMessageArray.getJSONObject(i), 0);
                        promotionItems.add(item);
                    }

                    //商品轉播
                    JSONArray productArray = storeInfo.getJsonArray("product");
                    for (int i = 0; i < productArray.length(); i++) {
                        BannerJsonModel item = new BannerJsonModel(productArray.getJSONObject(i), 0);
                        productItems.add(item);
                    }
                    promotionAdapter.notifyDataSetChanged();
                    productAdapter.notifyDataSetChanged();
                }
            }
            // Returns true for any source once handling finishes without an exception, and false
            // after logging any exception, such as one from the JSON reads or the bitmap decode.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
