/*
 * Shows one branch's details: a cover image, name, phone, address, website, introduction, optional
 * social and partner-app buttons, and lists of promotions and products. onCreateView reads the
 * shop id and title from the arguments, styles the toolbar and colored views, and wires two
 * StoreListAdapter instances that read this fragment's promotions and products lists. markActive
 * sends the store info request for the shop id, and handleApiResult fills the views, then replaces
 * both lists before notifying the adapters. Taps on phone, address and website act on the text
 * currently shown, and only when that text is not blank.
 */
package app.store;

import android.content.Intent;
import android.graphics.Color;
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

import androidx.recyclerview.widget.RecyclerView;

import app.bank.OrientedLayoutManager;
import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.ApiResponse2;
import app.data.BannerJsonModel;
import app.data.LinkJsonModel;
import app.data.ReceiptLimitModel;
import app.image.ImageLoader;
import app.intent.IntentUtils2;
import app.locale.AppLanguage;
import app.nav.ThemedToolbarFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util.ScreenMetrics;

/**
 * This class displays the information of a branch.
 */

public class StoreDetailFragment extends ThemedToolbarFragment {

    /**
     * Built with view type 1, so it lists promotions; it reads this fragment's promotions field
     * directly on each call.
     */
    public StoreListAdapter promotionAdapter;
    /**
     * Built with view type 0, so it lists products from the products field.
     */
    public StoreListAdapter productAdapter;
    public RecyclerView promotionList;
    public RecyclerView productList;
    public ImageView coverImage;
    public TextView storeNameText;
    public TextView phoneText;
    public TextView addressText;
    public TextView websiteText;
    public TextView introText;
    public ImageView partnerAppButton;
    public ImageView lineButton;
    public ImageView instagramButton;
    public ImageView facebookButton;
    /**
     * Store info parsed from the last successful response; null until then. The social button taps
     * read it, and those buttons get listeners only after it is set.
     */
    public ReceiptLimitModel storeInfo;
    /**
     * Read from the arguments in onCreateView and sent as storeId in markActive.
     */
    public String shopId = "";
    /**
     * Static, so every instance shares it: the title from the most recent onCreateView is the one
     * kept.
     */
    public static String shopTitle = "";
    /**
     * Replaced with a new list on each successful response; the adapter counts it as empty while
     * it is still null.
     */
    public ArrayList promotions;
    public ArrayList products;

    /**
     * Creates the fragment for a branch. The shop id tells the server which branch to send.
     *
     * @param shopId   the id of the branch
     * @param shopName the name of the branch
     * @return store detail fragment
     */
    public static StoreDetailFragment newInstance(String shopId, String shopName) {
        // These keys must match the ones read back in onCreateView.
        Bundle arguments = IntentUtils2.bundleOf("BUNDLE_KEY_SHOP_ID", shopId,
                "BUNDLE_KEY_TITLE", shopName);
        StoreDetailFragment fragment = new StoreDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_detail, container, false);

        // Read fragment arguments and init page
        final BaseBundle arguments = this.getArguments();
        // Without arguments, shopId keeps its empty default and the title keeps whatever a
        // previous instance stored in the static field.
        if (arguments != null) {
            shopId = arguments.getString("BUNDLE_KEY_SHOP_ID", "");
            // A blank or missing title falls back to the store_info string resource.
            shopTitle = InputTextUtils.isNotBlank(arguments.getString("BUNDLE_KEY_TITLE")) ? arguments.getString("BUNDLE_KEY_TITLE") : getString(R.string.store_info);
        }

        // This toolbar only needs a back button, and a title
        this.setToolbarLeftBackIcon(Color.parseColor((String) AppConfig.getInstance().primaryFontColor));
        setToolbarLeftButton(1, "");
        this.setToolbarMenuVisible(false);
        this.setToolbarLogoVisible(false);
        this.setScreenTitle(shopTitle);

        // Cache references to all fragment elements
        coverImage = view.findViewById(R.id.iv_store_cover);
        storeNameText = view.findViewById(R.id.tv_store_name);
        phoneText = view.findViewById(R.id.tv_store_phone);
        // Phone, address and website share this fragment as their listener; onClick tells them
        // apart by view id.
        phoneText.setOnClickListener(this);
        addressText = view.findViewById(R.id.tv_store_address);
        addressText.setOnClickListener(this);
        websiteText = view.findViewById(R.id.tv_store_site);
        websiteText.setOnClickListener(this);
        introText = view.findViewById(R.id.tv_news_detail);
        promotionList = view.findViewById(R.id.rvStorePromotion);
        // The third argument picks the list kind: 1 gives promotions, 0 gives products.
        promotionAdapter = new StoreListAdapter(this, requireContext(), 1);
        promotionList.setLayoutManager(new OrientedLayoutManager(1, 4));
        // Only the promotion list gets a divider decoration.
        promotionList.addItemDecoration(new ListDividerDecoration(requireContext(), 1, 1));
        promotionList.setAdapter(promotionAdapter);
        productList = view.findViewById(R.id.rvStoreProduct);
        productAdapter = new StoreListAdapter(this, requireContext(), 0);
        productList.setLayoutManager(new OrientedLayoutManager(1, 5));
        productList.setAdapter(productAdapter);
        // The partner, LINE, Instagram and Facebook buttons get listeners only in handleApiResult,
        // once their matching value is non-empty.
        partnerAppButton = view.findViewById(2131231213);
        lineButton = view.findViewById(R.id.ib_line);
        instagramButton = view.findViewById(R.id.ib_instargram);
        facebookButton = view.findViewById(R.id.ib_facebook);

        // Style all the colored items, with app color configuration
        ThemedToolbarFragment.tintImage((ImageView) view.findViewById(R.id.iv_location), Color.parseColor((String) AppConfig.getInstance().primaryColor));
        // Color.parseColor throws IllegalArgumentException if the configured color string is not a
        // valid color.
        ThemedToolbarFragment.tintImage((ImageView) view.findViewById(R.id.iv_internet), Color.parseColor((String) AppConfig.getInstance().primaryColor));
        ThemedToolbarFragment.tintImage((ImageView) view.findViewById(R.id.iv_phone), Color.parseColor((String) AppConfig.getInstance().primaryColor));
        ((LinearLayout) view.findViewById(R.id.llStoreProduct)).setBackgroundColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
        ((TextView) view.findViewById(2131232003)).setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
        ((TextView) view.findViewById(2131231819)).setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
        ((TextView) view.findViewById(2131232104)).setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
        ((TextView) view.findViewById(2131231931)).setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));

        return view;
    }

    /**
     * Only hiding is handled here: the toolbar back button is turned off when this page is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setToolbarBackVisible(false);
        }
    }

    /**
     * One handler for every clickable view in the page, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_store_phone:
                // The number is read back from the view, so the one dialed is whatever the last
                // response put there.
                if (InputTextUtils.isNotBlank(phoneText.getText().toString())) {
                    String num = phoneText.getText().toString();

                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + num)));
                }
                break;
            case R.id.tv_store_address:
                if (InputTextUtils.isNotBlank(addressText.getText().toString())) {
                    // The address text is encoded into the URI. mode=d asks for driving
                    // directions, and setPackage limits the intent to the Google Maps app.
                    final Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(addressText.getText().toString()) + "&mode=d");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                break;
            case R.id.tv_store_site:
                if (InputTextUtils.isNotBlank(websiteText.getText().toString())) {
                    String url = websiteText.getText().toString();
                    if (Uri.parse(url).getScheme() == null) {
                        url = "http://" + url;
                    }
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
                break;
            case 2131231213:
                // Open the partner app if installed, else its store page
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.example.travelguide");
                if (launchIntent != null) {
                    // FLAG_ACTIVITY_NEW_TASK starts the partner app in a task of its own.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The market: scheme opens the app store listing for the same package that the
                    // launch lookup used.
                    intent.setData(Uri.parse("market://details?id=com.example.travelguide"));
                    startActivity(intent);
                }
                break;
            case R.id.ib_line:
                // storeInfo is already set when this runs, because handleApiResult attaches the
                // listener only after parsing the response.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeInfo.getString("lineAtAccount"))));
                break;
            case R.id.ib_instargram:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeInfo.getString("instagram"))));
                break;
            case R.id.ib_facebook:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeInfo.getString("facebook"))));
                break;
        }
    }

    /**
     * Sends a fresh store info request each time it is called; the reply comes back through
     * handleApiResult under the same source string.
     */
    @Override
    public void markActive() {
        super.markActive();

        // Create the store info request
        androidx.fragment.app.FragmentActivity activity = getActivity();
        String shopId = this.shopId;
        // The saved language code is sent as langCode beside the storeId.
        String languageCode = AppLanguage.savedLanguage().code;
        JSONObject parameters = new JSONObject();

        try {
            parameters.put("storeId", shopId);
            parameters.put("langCode", languageCode);

        } catch (Exception e) {
            // A failure while building the parameters is only printed; the request is still sent
            // with whatever parameters were set.
            e.printStackTrace();
        }

        // This source string must match the one checked in handleApiResult, or the reply is
        // ignored there.
        runNetworkTask(AppUtils.createRequest(activity, "RECEIPT/getActivStoreInfo", parameters, true));
    }

    /**
     * This function shows the information of the branch in the content view.
     *
     * @param response the api result
     * @return false if the response could not be handled
     */
    @Override
    public boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);

        // API result
        try {
            // Store info
            if (response.source.compareToIgnoreCase("RECEIPT/getActivStoreInfo") == 0) {
                // On error, a special status calls notifyHostUpdate, a forbidden response shows
                // nothing here, and any other error opens a dialog that has a title only when
                // errorTitle is non-empty.
                if (!response.isSuccess()) {
                    // Server error
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820548, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820548);
                        }
                    }
                } else {
                    // Assigned before any view is filled, so storeInfo stays set even if a later
                    // step throws.
                    storeInfo = new ReceiptLimitModel(response.body, 3);

                    //  Show images (if available)
                    if (!storeInfo.getString("imageCover").isEmpty()) {
                        // A cover URL is loaded and stretched with FIT_XY; without one, the
                        // placeholder drawable is centered with FIT_CENTER instead.
                        final Uri imageUri = Uri.parse(storeInfo.getString("imageCover"));
                        ImageView itemImage = coverImage;
                        ImageLoader.load(imageUri, itemImage);
                        itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        coverImage.setImageDrawable(requireContext().getDrawable(R.drawable.loadding));
                        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    // The cover takes the full screen width and a 4:3 frame. The division runs
                    // first, so a width of 1080 gives 1080 / 4 * 3 = 810, and 1082 also gives 270
                    // * 3 = 810.
                    int width = ScreenMetrics.screenWidth;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            width,
                            width / 4 * 3
                    );
                    coverImage.setLayoutParams(layoutParams);

                    // Set the values in the views
                    this.storeNameText.setText(storeInfo.getString("storeName"));
                    this.phoneText.setText(storeInfo.getString("phone"));
                    this.addressText.setText(storeInfo.getString("address"));
                    this.websiteText.setText(storeInfo.getString("webSite"));
                    String introduceContent = storeInfo.getString("introduce");
                    // The introduction may hold a backslash followed by r or n as two plain
                    // characters; these become real carriage returns and line feeds, so Open,
                    // backslash, n, Daily shows on two lines.
                    this.introText.setText(introduceContent.replace("\\r", "\r").replace("\\n", "\n"));

                    // Each optional button is made visible and clickable only when its field is
                    // non-empty; the partner button is keyed by forutekUrl, though its tap
                    // launches a fixed package.
                    if (!storeInfo.getString("forutekUrl").isEmpty()) {
                        this.partnerAppButton.setVisibility(View.VISIBLE);
                        this.partnerAppButton.setOnClickListener(this);
                    }
                    if (!storeInfo.getString("lineAtAccount").isEmpty()) {
                        this.lineButton.setVisibility(View.VISIBLE);
                        this.lineButton.setOnClickListener(this);
                    }
                    if (!storeInfo.getString("instagram").isEmpty()) {
                        this.instagramButton.setVisibility(View.VISIBLE);
                        this.instagramButton.setOnClickListener(this);
                    }
                    if (!storeInfo.getString("facebook").isEmpty()) {
                        this.facebookButton.setVisibility(View.VISIBLE);
                        this.facebookButton.setOnClickListener(this);
                    }

                    // Fill the promotion and product lists
                    JSONArray promotionJsonArray = storeInfo.getJsonArray("promotion");

                    // Both lists are new objects, and the adapters read the fields on every call,
                    // so the notifyDataSetChanged calls below pick up the new lists.
                    promotions = new ArrayList<>();
                    products = new ArrayList<>();


                    // A bad element throws out of the loop into the catch, which leaves the lists
                    // partly filled and the adapters not notified.
                    for (int index = 0; index < promotionJsonArray.length(); index++) {
                        LinkJsonModel promotion = new LinkJsonModel(promotionJsonArray.getJSONObject(index), 0);
                        promotions.add(promotion);
                    }
                    JSONArray productJsonArray = storeInfo.getJsonArray("product");

                    for (int index = 0; index < productJsonArray.length(); index++) {
                        BannerJsonModel product = new BannerJsonModel(productJsonArray.getJSONObject(index), 0);
                        products.add(product);
                    }

                    promotionAdapter.notifyDataSetChanged();
                    productAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing JSON array, ends handling with false; views set
            // before the failure keep their new values.
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
