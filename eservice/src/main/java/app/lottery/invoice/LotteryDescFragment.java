/*
 * Shows a web page for the current lottery entry and copies that entry's number and amount into
 * memberInfo. onCreateView sends one request, carrying lotteryNo from session, to the
 * COMMON/getAwardApplicationDescURL source through runNetworkTask. handleApiResult then either
 * shows the error or sets up the WebView and loads the returned address. saveFormData reads both
 * values from session again at save time.
 */
package app.lottery.invoice;

import com.dorbeza.tcpassapp.tw.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.ApiResponseBuilder;
import app.data.ApiResponse2;
import app.common.util.AppUtils;
import app.util2.DialogUtil;

public class LotteryDescFragment extends BaseBankFragment {

    public WebView webView;
    public WebSettings webSettings;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.lottery_invoice_desc, container, false);

        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.lottery_invoice));

        webView = view.findViewById(R.id.webview);

        buildButtons(view.findViewById(R.id.buttonLayout));

        // ===== Network: 取得中獎說明頁網址 =====
        String lotteryNo = session.getString("lotteryNo");
        JSONObject getAwardApplicationDescURL_JSONInformation = new JSONObject();

        try {
            getAwardApplicationDescURL_JSONInformation.put("lotteryNo", lotteryNo);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        FragmentActivity act = getActivity();
        String source = "COMMON/getAwardApplicationDescURL";

        ApiResponseBuilder request = AppUtils.createRequest(
                act,
                source,
                getAwardApplicationDescURL_JSONInformation,
                false
        );
        // The page loads only after the response reaches handleApiResult; until then the WebView
        // stays empty.
        runNetworkTask(request);

        return view;
    }

    @Override
    public final void saveFormData() {
        String lotteryNo = session.getString("lotteryNo");

        // amount, 去掉 $ , → 整數/Integer
        String amoutString = session.getString("lotteryAmt");
        // Example: "$1,234" becomes "1234" and then 1234. Any other character left over, such as a
        // space or a decimal point, makes parseInt throw NumberFormatException, which is not
        // caught here.
        String clean = amoutString.replace("$", "").replace(",", "");

        memberInfo.putString("lotteryNo", lotteryNo);
        int amount = Integer.parseInt(clean);

        try {
            // The amount is stored as a JSON number through memberInfo.json, not as a string
            // through putString.
            memberInfo.json.put("lotteryAmt", amount);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 resp) {
        // The base class sees every response first; a false result from it stops handling here.
        if (!super.handleApiResult(resp)) {
            return false;
        }
        try {
            // ===== Network: 取得中獎說明頁網址 =====
            String source = resp.source;
            // The source is compared ignoring case. Responses to any other request skip this block
            // and still return true.
            if (source.compareToIgnoreCase("COMMON/getAwardApplicationDescURL") == 0) {
                if (!resp.isSuccess()) {
                    // Errors are handled in order: a special status calls notifyHostUpdate, a
                    // forbidden response shows nothing, and any other failure shows a dialog that
                    // has a title only when errorTitle is non-empty.
                    if (resp.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!resp.isForbidden()) {
                        if (TextUtils.isEmpty(resp.errorTitle)) {
                            DialogUtil.showOkDialog(
                                    R.style.warning, getActivity(), resp.errorMessage
                            );
                        } else {
                            DialogUtil.showMessageDialog(
                                    getActivity(), resp.errorTitle, resp.errorMessage, R.style.warning
                            );
                        }
                    }
                } else {
                    JSONObject body = resp.body;
                    String awardApplicationDescURL = null;
                    // awardApplicationDescURL stays null unless the body holds a non-null value
                    // under that key.
                    if (body != null && !body.isNull("awardApplicationDescURL")) {
                        awardApplicationDescURL = body.optString("awardApplicationDescURL", "");
                    }

                    // 取得WebSettings物件
                    webSettings = webView.getSettings();
                    // 設定WebSettings不使用快取
                    webSettings.setCacheMode(2);
                    // 啟動網頁的 JavaScript 功能
                    webSettings.setJavaScriptEnabled(true);
                    // 將WebView設定為WebViewClient，可以避免讓WebView直接開啟瀏覽器搜尋網址
                    WebViewClient client = new WebViewClient();
                    webView.setWebViewClient(client);
                    // WebView開始載入指定網址
                    webView.loadUrl(awardApplicationDescURL);
                }
            }

        } catch (Exception ex) {
            // Any exception during handling, including one from the WebView setup, is logged and
            // reported as false.
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
