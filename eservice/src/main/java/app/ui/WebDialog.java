/*
 * Full-screen dialog that shows a web page with two text buttons, all configured from a
 * WebDialogConfig. onCreate inflates the layout, applies the config's texts and colours, wires the
 * buttons to DialogButtonListener with actions 0 and 1 and loads the config's URL without cache;
 * show then stretches the window to fill the screen.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;

import app.config.WebDialogConfig;

public final class WebDialog extends android.app.Dialog {
    /**
     * Has to be set before the first show, because onCreate reads it directly.
     */
    public WebDialogConfig config;
    public WebView webView;
    public TextView positiveButton;
    public TextView negativeButton;

    public WebDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_dialog);
        webView = (WebView) findViewById(R.id.webView);
        positiveButton = (TextView) findViewById(R.id.tv_positive);
        positiveButton.setText((String) config.positiveText);
        positiveButton.setTextColor(config.positiveColor);
        positiveButton.setOnClickListener(new DialogButtonListener(this, 0));
        negativeButton = (TextView) findViewById(R.id.tv_negative);
        negativeButton.setText((String) config.negativeText);
        negativeButton.setTextColor(config.negativeColor);
        negativeButton.setOnClickListener(new DialogButtonListener(this, 1));
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl((String) config.url);
    }

    @Override
    public final void show() {
        // The layout attributes are applied after super.show, once the window exists; copying
        // first keeps the other attributes, and only width and height change.
        super.show();
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawableResource(R.drawable.edit_text_layer7);
        getWindow().setAttributes(lp);
    }
}
