/*
 * Fills a toolbar title and a web view from two string extras. getBundle stores them in fields,
 * and initToolbar and initView read them back, so a page loads only when an address arrived.
 */
package tw.com.renvotor.funtaichung.activity.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.Global;

/**
 * 內嵌網頁
 * Shows a web page inside the app: title in extra Global.FROM, address in extra Global.DATA.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    private String title;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        // With no bundle both fields stay null: the title shows empty and initView loads nothing.
        if (bundle != null) {
            title = bundle.getString(Global.FROM);
            url = bundle.getString(Global.DATA);
        }
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(title);
    }

    @Override
    protected void initView() {
        // The settings are applied before loadUrl so the first page already loads with them.
        AppUtils.setWebViewSetting(webView);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void setViewListener() {

    }
}
