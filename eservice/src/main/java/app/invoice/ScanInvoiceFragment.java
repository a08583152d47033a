/*
 * Runs a camera scanner for invoice codes, shows a paged ad banner above it, and uploads what it
 * scans. markActive requests the ad list and the camera permission. The ad response in
 * handleApiResult starts the scanner, fills the pager and indicators, and may start a static ad
 * thread. startScanner works in two stages: one call builds a FunDecode view inside scanContainer,
 * and a later call, once decodeView exists and rangeReady is true, sets the scan area and starts
 * scanning. parseScanResult takes decoded text and uses the scanHandled flag to let one result
 * through until a successful upload or a return to the screen clears it.
 */
package app.invoice;

import androidx.core.content.ContextCompat;
import app.nav.NavigationFragment;
import app.nav.DelayedHandler;
import app.dispatch.SwitchingCallback;
import app.dispatch.DispatchRunnable;
import app.dispatch.BackgroundTask;
import app.handler.TaggedHandler;
import app.banner.PageListener;
import app.util2.InputTextUtils;
import app.util2.DialogUtil;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import auth.model.RefreshTask;
import app.session.SessionManager2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import app.graphics.ImageLoader;
import app.dynamite.DynamiteLoader;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import com.renritor.decoder.funtaichung.FunDecode;
import com.renritor.decoder.funtaichung.FunDecodeSurfaceView;
import com.dorbeza.tcpassapp.tw.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import app.common.util.AppHelpers;
import app.util.ScreenMetrics;

public class ScanInvoiceFragment extends NavigationFragment {

    public boolean flashOn = false;
    public boolean scanHandled = false;         // 此次是否已掃描發票成功
    public final int timeoutMillis = 3000;
    public final AtomicInteger retryCounter = new AtomicInteger(0);

    public String pendingQrCode, pendingSellerBan;
    /**
     * Seller BAN and decimal amount of the most recently parsed invoice code, set in
     * parseScanResult.
     */
    public String sellerBan, invoiceAmount;

    public TextView hintText;
    public FunDecode decoder;
    public FunDecodeSurfaceView decodeView;
    public ViewPager adPager;
    public ArrayList<Bitmap> adBitmaps;
    public ArrayList<String> blackList;
    public ArrayList<String> adTitles;
    public ArrayList<String> adUrls;
    public MultiSourcePagerAdapter adPagerAdapter;
    public LinearLayout adIndicatorLayout;
    /**
     * Static, so all instances share one reference. It is cleared on pause, hide and destroy, and
     * checked before a new ad thread is started.
     */
    public static Thread adThread;
    public ConstraintLayout scanLayout;
    public InvoiceInputFragment scanFragment;
    public RelativeLayout scanContainer;
    public boolean autoStart = true;
    public final double zoomLevel = 0.1;
    /**
     * startScanner sets the scan area and starts scanning only while this is true; while it is
     * false, each call builds a new decoder instead.
     */
    public boolean rangeReady = false; // 是否可以設定掃描範圍

    public ScanInvoiceFragment() {
    }

    /**
     * Registered when the field is initialized, because activity result launchers must be
     * registered before the fragment is started; markActive launches it when the camera permission
     * is missing.
     */
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SwitchingCallback(this, 28));

    public final DelayedHandler resultCallback = new DelayedHandler(this, 4);

    /**
     * Accepts decoded text only when no result is in progress and the text is not blank. Text that
     * matches InputTextUtils.idNumberPattern is parsed as an invoice code, text starting with RP_
     * is parsed as a Base64 payload, and anything else is ignored without touching scanHandled.
     * Work that touches views is posted with runOnUiThread, so this method may be called from
     * another thread.
     */
    public static void parseScanResult(ScanInvoiceFragment fragment, String result) {
        if (!fragment.scanHandled && InputTextUtils.isNotBlank(result) && InputTextUtils.idNumberPattern.matcher(result).find()) {
            // Set before parsing, so a repeat frame of the same code fails the check above while
            // this one is processed.
            fragment.scanHandled = true;
            fragment.decoder.setZoomLevel(fragment.zoomLevel);
            fragment.decoder.setAutoZoom(0);
            try {
                String invoiceNo, invoiceDate, dateStr, amount, randomCode, sellerBan;
                // Fixed positions: 0-10 invoice number, 10-17 date as ROC year plus MMDD, 17-21
                // random code, 29-37 amount in hex, 45-53 seller BAN.
                invoiceNo = result.substring(0, 10);
                // Example: characters 10 to 16 reading "1130315" give year 113 + 1911 = 2024,
                // month 03 and day 15, so invoiceDate becomes 2024-03-15.
                dateStr = result.substring(10, 13);
                String month = result.substring(13, 15);
                String day = result.substring(15, 17);
                String year = (Integer.parseInt(dateStr) + 1911) + "";
                invoiceDate = year + "-" + month + "-" + day; // 轉為 AD-MM-DD 格式
                randomCode = result.substring(17, 21);
                amount = result.substring(29, 37);
                // The amount field is hexadecimal, and the # prefix makes Integer.decode read it
                // in base 16; for example, "0000006E" becomes "110".
                amount = String.valueOf(Integer.decode("#" + amount));
                sellerBan = result.substring(45, 53);
                fragment.sellerBan = sellerBan;
                fragment.invoiceAmount = amount;

                fragment.getActivity().runOnUiThread(new TaskRunnable(fragment,
                        invoiceDate, invoiceNo, randomCode, amount, result, sellerBan, 1));

            } catch (NumberFormatException nfe) {
                // A non-numeric date or amount lands here and posts InvoiceDelayedTask with 0,
                // while scanHandled stays true.
                fragment.getActivity().runOnUiThread(new InvoiceDelayedTask(fragment, 0));
            }
        } else if (!fragment.scanHandled && InputTextUtils.isNotBlank(result) && result.startsWith("RP_")) {
            fragment.scanHandled = true;
            fragment.decoder.setZoomLevel(fragment.zoomLevel);
            fragment.decoder.setAutoZoom(0);
            try {
                // Removes the three-character RP_ prefix before Base64 decoding.
                String base64str = result.substring(3);
                byte[] decodedBytes;
                decodedBytes = Base64.decode(base64str, Base64.DEFAULT);
                String decodedString = new String(decodedBytes, StandardCharsets.UTF_8);  // 使用 UTF-8 编码来解码字符串
                // The pipe is escaped because split takes a regular expression; a decoded "a|b|c"
                // gives three parts.
                String[] payloadParts = decodedString.split("\\|");
                fragment.getActivity().runOnUiThread(new DispatchRunnable(9, fragment, payloadParts));
            } catch (Exception e2) {
                // Any failure here, such as invalid Base64, posts InvoiceDelayedTask with 1.
                fragment.getActivity().runOnUiThread(new InvoiceDelayedTask(fragment, 1));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_invoices, container, false);
        setScreenTitle(getString(R.string.title_scan_invoices));

        scanLayout = (ConstraintLayout) view.findViewById(R.id.rl_scan_invoices);
        ImageView flashView = (ImageView) view.findViewById(R.id.iv_flash);
        flashView.setOnClickListener(this);

        adPager = (ViewPager) view.findViewById(R.id.pager_invoices);
        adPager.setVisibility(View.GONE);

        // 動態設定廣告區域寬度
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Banner height in pixels is screenWidth / 6.5 scaled by display density; for example, 360
        // / 6.5 * 3 gives 166.
        int adHeight = (int) ((float) (ScreenMetrics.screenWidth / 6.5) * requireContext().getResources().getDisplayMetrics().density);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Width left over after one page as wide as the banner height. It is split evenly into
        // left and right padding so the current page is centred; for example, 1080 - 166 = 914
        // gives 457 on each side.
        int adWidth = outMetrics.widthPixels - adHeight;
        hintText = (TextView) view.findViewById(R.id.txt_example);
        adPager.setPageMargin(50);
        adPager.setPadding(adWidth / 2, 20, adWidth / 2, 0);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, adHeight);
        adPager.setLayoutParams(layoutParams);

        adPagerAdapter = new MultiSourcePagerAdapter(this, 2);

        adPager.setAdapter(adPagerAdapter);
        adIndicatorLayout = (LinearLayout) view.findViewById(R.id.layout_advert_indicator);

        adPager.addOnPageChangeListener(new PageListener(this, 5));

        scanContainer = (RelativeLayout) view.findViewById(R.id.view_scan_container);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference lets the next ad response start a fresh RefreshTask
        // thread.
        adThread = null;
        if (decodeView != null) {
            decodeView.stopScan(); // 停止掃描
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Coming back into view restarts the scanner and clears scanHandled so a new code is
        // accepted; hiding stops the scan and clears adThread.
        if (!hidden) {
            startScanner();
            scanHandled = false;
        } else {
            if (decodeView != null) {
                decodeView.stopScan(); // 停止掃描
            }
            autoStart = false;
            adThread = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adThread = null;
        if (decodeView != null) {
            decodeView.stopScan(); // 停止掃描
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs when the camera permission is already granted; the scan is stopped first so
        // startScanner starts from a stopped decodeView.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (decodeView != null) {
                decodeView.stopScan(); // 停止掃描
            }
            startScanner();
        }
    }

    /**
     * Sends both QR strings with the "sub" value from the session user info. A failure while
     * building the JSON is only printed, and the request is still sent with whatever fields were
     * set.
     */
    public void submitScannedInvoice(String qr1, String qr2) {
        String userUuid = SessionManager2.getInstance().userInfo.getString("sub");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberUuid", userUuid);
            jsonObject.put("QRCode1", qr1);
            jsonObject.put("QRCode2", qr2);
            jsonObject.put("plateform", "APP");
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(),
                "INVOICE/addElecInvoiceByScan", jsonObject, false));
    }

    public void startScanner() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Google Play services must report SUCCESS; otherwise its error dialog is shown and
            // the decoder is left unchanged.
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(getActivity().getApplicationContext());
            if (resultCode != ConnectionResult.SUCCESS) {
                DialogUtil.showAndTrack(apiAvailability.getErrorDialog(getActivity(), resultCode, 9001));
            } else {
                // Second stage: the scan area becomes the top-left quarter of the preview (for
                // example, 1280 by 720 gives 640 by 360), then the zoom is applied and scanning
                // starts.
                if (decodeView != null && rangeReady) {
                    int width = decodeView.getPreviewWidth();
                    int height = decodeView.getPreviewHeight();
                    Rect rect = new Rect();
                    rect.left = 0;
                    rect.top = 0;
                    rect.right = width / 2;// 设置扫描区域的宽
                    rect.bottom = height / 2;// 设置扫描区域的高
                    decodeView.setRange(rect);// 设置扫描区域
                    decoder.setZoomLevel(zoomLevel);
                    decodeView.startScan(); // 開始掃描
                } else {
                    // First stage: a new FunDecode is created with a TaggedHandler, which also
                    // becomes the decodeView listener, and is added to fill scanContainer;
                    // scanning does not start here.
                    TaggedHandler handler = new TaggedHandler(this, 11);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    decoder = new FunDecode(requireContext(), handler);
                    decoder.ZoomShow(0);
                    scanContainer.addView(decoder, layoutParams);
                    decodeView = decoder.getDecodeView();
                    decodeView.setListener(handler);
                }
            }
            // scanLayout is hidden once the permission is granted and shown while it is missing.
            scanLayout.setVisibility(View.INVISIBLE);
        } else {
            scanLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_flash) {
            DynamiteLoader.logVerbose("Flash = " + flashOn);
            if (decoder != null) {
                // flashOn records the last requested state: false sends torch and true sends off.
                // Without a decoder, the tap does nothing.
                decoder.setFlash(flashOn ? "off" : "torch");
                flashOn = !flashOn;
            }
        }
    }

    @Override
    public void markActive() {
        super.markActive();
        // The ad list is requested on each activation, and the scanner is started from its
        // response whatever the outcome.
        runNetworkTask(AppUtils.createRequest(getActivity(),
                "INVOICE/getInvoiceAd", new JSONObject(), true));
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * Returns true when the response is handled without an exception and false when one is thrown.
     * Error paths follow the same pattern: a special status notifies the host or asks about the
     * upload, a forbidden result shows nothing, and any other error shows a dialog with its title
     * when one is present.
     */
    @Override
    public boolean handleApiResult(ApiResponse2 result) {
        super.handleApiResult(result);

        try {
            if (result.source.compareToIgnoreCase("INVOICE/getInvoiceAd") == 0) {
                // Called before the success check, so the camera starts even when the ad request
                // fails.
                startScanner();
                if (!result.isSuccess()) {
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // Rebuilt on each response; adBitmaps, adTitles and adUrls stay index-aligned,
                    // with one entry per invoiceAdInfo item.
                    adBitmaps = new ArrayList<>();
                    adTitles = new ArrayList<>();
                    adUrls = new ArrayList<>();

                    JSONArray jsonArray = result.body.getJSONArray("invoiceAdInfo");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Bitmap image = ImageLoader.loadBitmap(jsonArray.getJSONObject(i).getString("filePath"));
                        View adView = LayoutInflater.from(requireContext()).inflate(R.layout.view_item_pager_qrcode, null);
                        ImageView iconView = adView.findViewById(R.id.pager_qrcode);
                        iconView.setOnClickListener(new MultiClickListener(this, jsonArray, i, 1));
                        iconView.setImageBitmap(image);

                        adBitmaps.add(image);
                        adTitles.add(jsonArray.getJSONObject(i).getString("title"));
                        adUrls.add(jsonArray.getJSONObject(i).getString("advertUrl"));
                    }

                    adIndicatorLayout.removeAllViews();
                    for (int i = 0; i < adBitmaps.size(); i++) {
                        ImageView indicators = new ImageView(requireContext());
                        // Each indicator is screenWidth / (3 × ad count) square; for example, 1080
                        // with 3 ads gives 120 by 120. With no ads the loop body never runs, so
                        // nothing is divided by zero.
                        indicators.setLayoutParams(new ViewGroup.LayoutParams(
                                ScreenMetrics.screenWidth / (adBitmaps.size() * 3),
                                ScreenMetrics.screenWidth / (adBitmaps.size() * 3)));

                        Drawable indicator = requireContext().getDrawable(R.drawable.ic_banner_indicator);
                        indicators.setImageDrawable(indicator);

                        if (i == 0) {
                            Drawable selectIndicator = requireContext().getDrawable(R.drawable.ic_banner_indicator_select);
                            indicators.setImageDrawable(selectIndicator);
                        }

                        adIndicatorLayout.addView(indicators);
                    }
                    adPagerAdapter.notifyDataSetChanged();
                    // Starts the pager at a multiple of the ad count (75 for three ads), while the
                    // first indicator is the one drawn as selected.
                    adPager.setCurrentItem(adBitmaps.size() * 25);
                    adPager.setVisibility(View.VISIBLE);
                    // A thread is started only when there is more than one ad; if adThread is
                    // still set, a BackgroundTask runs instead of a second RefreshTask thread.
                    if (adBitmaps.size() > 1) {
                        if (adThread == null) {
                            adThread = new Thread(new RefreshTask(this, 4));
                            adThread.start();
                        } else {
                            new Thread(new BackgroundTask(5)).start();
                        }
                    }
                }
            } else if (result.source.compareToIgnoreCase("INVOICE/addElecInvoiceByScan") == 0) {
                // Success or pending clears scanHandled so the next code is accepted, and requests
                // the invoice count for this fragment and, when it is set, for scanFragment too.
                if (result.isSuccess() || result.isPending()) {
                    scanHandled = false;
                    AppHelpers.fetchInvoiceCount(getActivity(), this);
                    if (scanFragment != null) {
                        AppHelpers.fetchInvoiceCount(scanFragment.getActivity(), scanFragment);
                    }
                } else {
                    // On failure scanHandled stays set, and each dialog gets a listener bound to
                    // this fragment instead of a plain OK button.
                    if (result.isSpecialStatus()) {
                        DialogUtil.showConfirmDialog(getActivity(), getString(R.string.content_dialog_invoice_no_upload)
                                , new InvoiceDialogClickListener(this, 2), 2131820551);
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showConfirmDialog(getActivity(), result.errorMessage,
                                    new InvoiceDismissListener(this, 0), 2131820551);
                        } else {
                            DialogUtil.showListenedDialog(getActivity(), result.errorTitle, result.errorMessage,
                                    new InvoiceDismissListener(this, 1), 2131820551);
                        }
                    }
                }
            } else if (result.source.compareToIgnoreCase("INVOICE/chkInvoiceBlackAmt") == 0) {
                if (result.isSuccess() || result.isPending()) {
                    DialogUtil.showListenedDialog(getActivity(), result.errorTitle, result.errorMessage,
                            new InvoiceDialogClickListener(this, 3), 2131820551);
                } else {
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, 2131820551);
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
