package app.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorbeza.tcpassapp.tw.R;

import app.data.JsonWrapper;
import app.locale.AppLanguage;
import app.nav.DetailFragment;
import app.session.SessionManager2;

/**
 * The member's own page inside the Roast screens (bottom item "personal"): the member web
 * page (the one the drawer's "my page" opens) with the member token and language filled in,
 * under the Roast toolbar.
 */
public class PersonalPageFragment extends DetailFragment {
    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.basewebview, container, false);
        setScreenTitle(getString(R.string.label_mypage));
        String token = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token");
        String url = getString(R.string.arg1WebHost) + getString(R.string.arg1ChangeSubUri);
        url = url.replace("#access_token", token);
        url = url.replace("#langCode", AppLanguage.savedLanguage().code);
        url = url.replace("#editSub", "N");
        webView = view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return view;
    }

    @Override
    public final void onSelected(int id) {
        if (webView != null && webView.canGoBack()) webView.goBack();
        else super.onSelected(id);
    }
}
