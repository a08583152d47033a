package com.dorbeza.tcpassapp.tw;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView that keeps form posts (address and body of the last postUrl) and its download listener. */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {
    public String postedUrl;
    public byte[] postedBody;
    public DownloadListener downloadListener;

    @Implementation
    protected void postUrl(String url, byte[] body) {
        postedUrl = url;
        postedBody = body;
    }

    @Implementation
    protected void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }
}
