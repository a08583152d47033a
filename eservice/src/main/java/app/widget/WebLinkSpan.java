/*
 * Clickable span that opens a web page through an ACTION_VIEW intent when the clicked view's id is
 * R.id.ll. Clicks on any other view do nothing. The address joins two string resources and appends
 * door, langCode from the saved app language, and access_token from the session's user info. The
 * activity starts from host.secondaryContent cast to Context.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import app.camera.ui.PromptDialog;
import app.data.JsonWrapper;
import app.locale.AppLanguage;
import app.session.SessionManager2;

import com.dorbeza.tcpassapp.tw.R;

public final class WebLinkSpan extends ClickableSpan {
    public final PromptDialog host;

    public WebLinkSpan(PromptDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.ll) {
        	Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);

			String url = this.host.getContext().getString(2131756340) + 
					this.host.getContext().getString(2131755896);
			
			String token = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token");
			
			String lang = AppLanguage.savedLanguage().code;
					
			url += "?door=eshop&langCode=" + lang + "&access_token=" + token;			
					
			intent.setData(Uri.parse(url));
						
			((Context) this.host.secondaryContent).startActivity(intent);
        }
    }
}
