/*
 * Fetches one store's details by its shop id and shows its cover image, contact fields, promotions
 * and products. Taps on the phone, address, website and link buttons launch outside apps.
 * onCreateView reads shopId from the arguments, binds the views and creates two ShopInfoAdapters
 * that both take this fragment as their owner. markActive then sends STORE/getStoreInfo.
 * handleApiResult fills the views, rebuilds the promotions and products lists the adapters read,
 * and notifies both adapters. The two link buttons get a click listener only when the response
 * holds a value for them.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util.ScreenMetrics;

public class StoreInfoFragment2 extends NavigationFragment {
    public TextView nameText;
    public TextView phoneText;
    public TextView addressText;
    public TextView websiteText;
    public TextView introText;
    public RecyclerView promotionList;
    public RecyclerView productList;
    public ShopInfoAdapter promotionAdapter;
    public ShopInfoAdapter productAdapter;
    /**
     * Null until a successful STORE/getStoreInfo response; the fb_btn branch of onClick reads it.
     */
    public ReceiptLimitModel storeInfo;
    /**
     * Read directly by promotionAdapter; it stays null until the first successful response, so
     * that list shows no rows.
     */
    public ArrayList promotions;
    /**
     * Read directly by productAdapter, under the same null-until-response rule as promotions.
     */
    public ArrayList products;
    /**
     * Replaced by the BUNDLE_KEY_SHOP_ID argument when arguments exist; Bundle.getString gives
     * null if that key is absent.
     */
    public String shopId = "";
    public ImageView coverImage;
    public ImageView facebookButton;
    public ImageView forutekButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.new_store_shop_info_layout, container, false);
        // Without arguments, shopId keeps its empty default and markActive sends it as storeId.
        if (getArguments() != null) {
            this.shopId = getArguments().getString("BUNDLE_KEY_SHOP_ID");
        }

        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setToolbarLogoVisible(false);
        setScreenTitle(this.getString(R.string.store_address_title));
        this.coverImage = (ImageView) view.findViewById(R.id.shop_image);
        this.nameText = (TextView) view.findViewById(R.id.shop_name);
        this.phoneText = (TextView) view.findViewById(R.id.shop_phone);
        // Phone, address and website get this fragment as their listener here; the two link
        // buttons get it only in handleApiResult.
        this.phoneText.setOnClickListener(this);
        this.addressText = (TextView) view.findViewById(R.id.shop_address);
        this.addressText.setOnClickListener(this);
        this.websiteText = (TextView) view.findViewById(R.id.shop_website);
        this.websiteText.setOnClickListener(this);
        this.introText = (TextView) view.findViewById(R.id.shop_desc);
        this.promotionList = (RecyclerView) view.findViewById(R.id.promotion_list);
        // Mode 1 makes the adapter list promotions and mode 0 makes it list products; both
        // adapters read their data from this fragment's fields.
        this.promotionAdapter = new ShopInfoAdapter(this, this.requireContext(), 1);
        this.promotionList.setLayoutManager(new OrientedLayoutManager(1, 6));
        this.promotionList.addItemDecoration(new ListDividerDecoration(this.requireContext(), 1, 2));
        this.promotionList.setAdapter(this.promotionAdapter);
        this.productList = (RecyclerView) view.findViewById(R.id.store_shop_product_list);
        this.productAdapter = new ShopInfoAdapter(this, this.requireContext(), 0);
        this.productList.setLayoutManager(new OrientedLayoutManager(1, 7));
        this.productList.setAdapter(this.productAdapter);
        this.facebookButton = (ImageView) view.findViewById(R.id.fb_btn);
        this.forutekButton = (ImageView) view.findViewById(R.id.foru_tek_btn);
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            this.setToolbarBackVisible(false);
        }
    }

    @Override
    public final void onClick(View v) {
        String webSite;
        Intent facebookIntent;
        switch (v.getId()) {
            case R.id.fb_btn:
                // storeInfo is set by the time this runs, because fb_btn gets this listener only
                // after storeInfo has been assigned in handleApiResult.
                facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeInfo.getString("facebook")));//FB專頁連結
                this.startActivity(facebookIntent);
                break;
            case R.id.shop_address:
                // The address comes from the text shown on screen, not from storeInfo, so
                // navigation uses exactly what the user sees.
                if (InputTextUtils.isNotBlank(this.addressText.getText().toString())) {
                    // Builds a navigation URI from the encoded address in driving mode.
                    // setPackage limits the intent to a single app.
                    webSite = "google.navigation:q=" + Uri.encode(this.addressText.getText().toString()) + "&mode=d";
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webSite));
                    facebookIntent.setPackage("com.google.android.apps.maps");
                    this.startActivity(facebookIntent);
                }
                break;
            case R.id.foru_tek_btn:
                //檢查本機是否有安裝該App
                //有安裝，就用app開啟
                //沒有安裝，引導至商店下載
                PackageManager packageManager = this.getActivity().getPackageManager();
                Intent foruTekIntent = packageManager.getLaunchIntentForPackage("com.foru_tek.tripforu");
                if (foruTekIntent != null) {
                    // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than on
                    // top of this one.
                    foruTekIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(foruTekIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=com.foru_tek.tripforu"));
                    this.startActivity(intent);
                }
                break;
            case R.id.shop_phone:
                // ACTION_DIAL only fills in the number in the dialer and needs no call permission;
                // text such as 02-1234 becomes tel:02-1234.
                if (InputTextUtils.isNotBlank(this.phoneText.getText().toString())) {
                    webSite = this.phoneText.getText().toString();
                    facebookIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webSite));
                    this.startActivity(facebookIntent);
                }
                break;
            case R.id.shop_website:
                if (InputTextUtils.isNotBlank(this.websiteText.getText().toString())) {
                    webSite = this.websiteText.getText().toString();
                    // A site without a scheme is opened as an http address.
                    if (Uri.parse(webSite).getScheme() == null) {
                        // The value is trimmed only in this branch, so spaces around a site that
                        // already has a scheme are kept.
                        webSite = "http://" + webSite.trim();
                    }
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webSite));
                    this.startActivity(facebookIntent);
                }
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        FragmentActivity context = this.getActivity();
        String storeId = this.shopId;
        String language = AppLanguage.savedLanguage().code;
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("storeId", storeId);
            requestBody.put("langCode", language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // handleApiResult picks out the reply by comparing its source with this same path,
        // ignoring case.
        this.runNetworkTask(AppUtils.createRequest(context, "STORE/getStoreInfo", requestBody, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 inputResponse) {
        super.handleApiResult(inputResponse);
        try {
            if (inputResponse.source.compareToIgnoreCase("STORE/getStoreInfo") == 0) {
                if (!inputResponse.isSuccess()) {
                    // A special status asks the host to update, a forbidden response shows
                    // nothing, and any other failure shows a dialog that gets a title only when
                    // errorTitle is not empty.
                    if (inputResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!inputResponse.isForbidden()) {
                        if (TextUtils.isEmpty(inputResponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), inputResponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), inputResponse.errorTitle, inputResponse.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // The whole response body becomes storeInfo, and every later field is read
                    // from it by key.
                    storeInfo = new ReceiptLimitModel(inputResponse.body, 3);
                    // An empty imageCover falls back to the bundled default image, which uses
                    // FIT_CENTER instead of being stretched.
                    if (!storeInfo.getString("imageCover").isEmpty()) {
                        Bitmap coverBitmap = ImageLoader.loadBitmap(storeInfo.getString("imageCover"));
                        this.coverImage.setImageBitmap(coverBitmap);
                        this.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        Drawable coverDrawable = this.requireContext().getDrawable(R.drawable.store_shop_default_img);
                        this.coverImage.setImageDrawable(coverDrawable);
                        this.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    int screenWidth = ScreenMetrics.screenWidth;
                    // The cover spans the full screen width at a 4:3 ratio, and the division
                    // happens first: width 1080 gives 1080/4*3 = 810, and 1081 also gives 810.
                    LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
                    this.coverImage.setLayoutParams(imageParam);
                    this.nameText.setText(storeInfo.getString("storeName"));
                    this.phoneText.setText(storeInfo.getString("phone"));
                    this.addressText.setText(storeInfo.getString("address"));
                    this.websiteText.setText(storeInfo.getString("webSite"));
                    this.introText.setText(storeInfo.getString("introduce"));
                    // The buttons are only ever made visible here and never hidden again, so a
                    // later response without links leaves them showing.
                    if (!storeInfo.getString("facebook").isEmpty()) {
                        this.facebookButton.setVisibility(View.VISIBLE);
                        this.facebookButton.setOnClickListener(this);
                    }

                    if (!storeInfo.getString("forutekUrl").isEmpty()) {
                        this.forutekButton.setVisibility(View.VISIBLE);
                        this.forutekButton.setOnClickListener(this);
                    }

                    JSONArray promotionArray = storeInfo.getJsonArray("promotion");
                    // New lists replace the old ones before they are filled, so the adapters,
                    // which read these fields on each call, see only this response's items.
                    this.promotions = new ArrayList();
                    this.products = new ArrayList();

                    int i;
                    LinkJsonModel promotion;
                    for (i = 0; i < promotionArray.length(); ++i) {
                        promotion = new LinkJsonModel(promotionArray.getJSONObject(i), 0);
                        this.promotions.add(promotion);
                    }

                    JSONArray productArray = storeInfo.getJsonArray("product");

                    BannerJsonModel product;
                    for (i = 0; i < productArray.length(); ++i) {
                        product = new BannerJsonModel(productArray.getJSONObject(i), 0);
                        this.products.add(product);
                    }

                    // Both adapters hold no copies of the data, so each has to be told that the
                    // owner's lists changed before it redraws.
                    this.promotionAdapter.notifyDataSetChanged();
                    this.productAdapter.notifyDataSetChanged();
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
