/*
 * Shows one citizen card: its picture, plus a QR code and barcode fetched from the server. The
 * card summary arrives as JSON in the "JO_KEY_CARD_INFO_JSON" argument and is parsed into
 * cardInfo. onCreateView loads the picture and calls requestCardDetail, which posts
 * "MEMBER/getCitizenCardDetail" with the card code and level. On success handleApiResult stores
 * the nested "cardDetail" object, and showCodes renders both codes through BarcodeRunnable tasks
 * posted to their views. showCodes also starts a CountdownTicker, which onDestroyView cancels.
 */
package app.banner;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.dorbeza.tcpassapp.tw.R;

import app.bank.ClickDispatcher;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.BranchBankRecord;
import app.data.JsonWrapper;
import app.image.ImageLoader;
import app.locale.AppLanguage;
import app.nav.ToolbarFragment;
import app.session.SessionManager2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.CountdownTicker;

import org.json.JSONObject;

public class CitizenCardFragment extends ToolbarFragment {

    /**
     * Parsed from the fragment arguments; onCreateView and requestCardDetail both read it, so the
     * fragment must be created with those arguments.
     */
    public BranchBankRecord cardInfo;
    /**
     * Stays null until a successful detail response; showCodes reads it.
     */
    public BranchBankRecord cardDetail;

    public ImageView qrImage;
    public ConstraintLayout cardLayout;
    public TextView cardTitle;
    public TextView barcodeText;
    public ImageView barcodeImage;

    public CountdownTicker refreshTimer;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives an empty string rather than null.
            final String detailInfo = bundle.getString("JO_KEY_CARD_INFO_JSON", "");
            this.cardInfo = new BranchBankRecord(detailInfo);
        }

        final View view = inflater.inflate(R.layout.fragment_citizen_card, container, false);

        this.setToolbarMenuVisible(false);
        this.setToolbarLogoVisible(false);
        this.setToolbarLeftButton(1, "");
        this.setScreenTitle(this.getString(R.string.citizen_card));

        // Load card picture
        final ImageView cardPicture = view.findViewById(R.id.card_picture);
        // The card picture comes from the summary's cardUrl.
        ImageLoader.load(Uri.parse(this.cardInfo.getString("cardUrl")), cardPicture);

        this.qrImage = view.findViewById(R.id.qr_image);
        this.cardLayout = view.findViewById(R.id.card_layout);
        this.cardLayout.setOnClickListener(new ClickDispatcher(this, 2));
        this.cardTitle = view.findViewById(R.id.card_title);

        final ImageView statusIcon = view.findViewById(R.id.status_icon);

        this.barcodeText = view.findViewById(R.id.barcode_text);
        this.barcodeImage = view.findViewById(R.id.barcode_image);

        // The request is sent last, so every view field is set before the reply can reach
        // showCodes.
        this.requestCardDetail();
        return view;
    }

    @Override
    public final void onDestroyView() {
        // The timer only exists once the card detail has been shown
        if (this.refreshTimer != null) {
            // The ticker is cancelled together with the view that it belongs to.
            this.refreshTimer.cancel();
        }
        super.onDestroyView();
    }

    public final void requestCardDetail() {
        // Card code and level identify which card's detail the server returns.
        final String cardCode = this.cardInfo.getString("cardCode");
        final String cardLevel = this.cardInfo.getString("cardLevel");

        // Post data service
        final FragmentActivity activity = this.getActivity();
        final JSONObject param = new JSONObject();
        try {
            // If a put throws, the error is only printed and the request still goes out with the
            // fields added so far.
            param.put("memberUuid", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
            param.put("cardCode", cardCode);
            param.put("cardLevel", cardLevel);
            param.put("langCode", AppLanguage.savedLanguage().code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.runNetworkTask(AppUtils.createRequest(activity, "MEMBER/getCitizenCardDetail", param, true));
    }

    public final void showCodes() {

        final String qrcodeStr = this.cardDetail.getString("qrcode");
        // A blank qrcode hides the QR view instead of leaving an empty image.
        if (InputTextUtils.isNotBlank(qrcodeStr)) {
            this.qrImage.setVisibility(View.VISIBLE);
            // post queues the drawing on the view's UI thread instead of running it inline. The
            // same BarcodeRunnable class is used with 1 for the barcode below.
            this.qrImage.post(new BarcodeRunnable(this, qrcodeStr, 0));
        }
        else {
            this.qrImage.setVisibility(View.GONE);
        }

        // Start the timer
        this.cardLayout.setVisibility(View.VISIBLE);
        this.refreshTimer = new CountdownTicker(this);
        this.refreshTimer.start();

        final String barcode = this.cardDetail.getString("barcode");
        if (InputTextUtils.isNotBlank(barcode)) {
            this.barcodeImage.setVisibility(View.VISIBLE);
            this.barcodeImage.post(new BarcodeRunnable(this, barcode, 1));
            // The raw barcode string is shown as text next to its image; when the barcode is
            // blank, both are hidden.
            this.barcodeText.setText(barcode);
            this.barcodeText.setVisibility(View.VISIBLE);
        }
        else {
            this.barcodeImage.setVisibility(View.GONE);
            this.barcodeText.setVisibility(View.GONE);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // API Result Handling
    ////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final boolean handleApiResult(final ApiResponse2 r) {
        super.handleApiResult(r);
        try {
            final int constGetCardDetailApi = r.source.compareToIgnoreCase("MEMBER/getCitizenCardDetail");
            if (constGetCardDetailApi == 0) {
                if (r.isSuccess()) {
                    // The record is first built from the whole body, then its json is replaced by
                    // the nested "cardDetail" object. That is where showCodes reads "qrcode" and
                    // "barcode". optJSONObject gives null when that key is absent.
                    this.cardDetail = new BranchBankRecord(r.body, 0);
                    this.cardDetail.json = r.body.optJSONObject("cardDetail");

                    this.showCodes();
                }
                else if (r.isSpecialStatus()) {
                    this.notifyHostUpdate();
                }
                else if (r.isForbidden()) {
                    // do nothing
                }
                else  {
                    if (TextUtils.isEmpty(r.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.DialogTheme, this.getActivity(), r.errorMessage);
                    }
                    else {
                        DialogUtil.showMessageDialog(this.getActivity(), r.errorTitle, r.errorMessage, R.style.DialogTheme);
                    }
                }
            }
            // True for every result handled without an exception, including other sources; false
            // only when an exception escaped.
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
