/*
 * Shows one push message as HTML with clickable links and inline images. The arguments decide
 * where the HTML comes from. With the API flag set, markActive fetches the message by its ID and
 * handleApiResult renders the returned content. Without the flag, the message ID string itself is
 * rendered as HTML. Images are requested through getDrawable while the HTML is parsed.
 */
package app.pushmessage;

import com.dorbeza.tcpassapp.tw.R;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import app.nav.ToolbarFragment;
import app.data.ApiResponse2;
import app.graph.MultiModeAsyncTask;
import app.common.util.AppUtils;
import app.util2.DialogUtil;

public class PushDetailFragment extends ToolbarFragment implements Html.ImageGetter {

    public TextView contentView;
    public String messageId;
    /**
     * True when messageId is a server ID to fetch; false when messageId holds the HTML itself.
     */
    public boolean useApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.pushmessage_detail,
                container, false);
        this.setScreenTitle(getString(R.string.title_message));
        this.setToolbarMenuVisible(false);
        this.setToolbarLeftButton(1, "");
		Bundle args = this.getArguments();
		if (args != null) {
			this.messageId = args.getString("BUNDLE_KEY_MESSAGE_ID");
			this.useApi = args.getBoolean("BUNDLE_KEY_MESSAGE_API");
		}
        this.contentView = (TextView)view.findViewById(R.id.tv_content);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any visibility change, shown or hidden, hides the back button.
        this.setToolbarBackVisible(false);
    }

    /**
     * The fragment is the image getter, so each img tag in the source calls getDrawable during
     * parsing.
     */
    public void showHtml(String source) {
        Spanned result = Html.fromHtml(source, this, null);
        URLSpan[] htmlLinks = result.getSpans(0, result.length(), URLSpan.class);
        SpannableString linked = new SpannableString(result);
        // With a nonzero mask, Linkify drops URLSpans already present, so the links from the HTML
        // are put back after it runs.
        Linkify.addLinks(linked, Linkify.ALL);
        for (URLSpan link : htmlLinks) {
            // Span offsets come from the parsed text, which has the same characters as linked, so
            // each link lands on its original range.
            linked.setSpan(link, result.getSpanStart(link), result.getSpanEnd(link), result.getSpanFlags(link));
        }
        this.contentView.setText(linked);
        this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        this.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void markActive() {
        super.markActive();
        if (this.useApi) {
            JSONObject args = new JSONObject();
            try {
                args.put("msgDetailId", this.messageId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The response arrives in handleApiResult under the same source name.
            runNetworkTask(AppUtils.createRequest(this.getActivity(), "PUSHMESSAGE/getPushMessage", args, true));
        } else {
            this.showHtml(this.messageId);
        }
    }

    @Override
    public boolean handleApiResult(ApiResponse2 apiResponse) {
        super.handleApiResult(apiResponse);
        boolean result = false;
        // Any exception while handling, such as a missing JSON key, is printed and makes the
        // result false; otherwise the result is true even after an error dialog.
        try {
            if (apiResponse.source.compareToIgnoreCase("PUSHMESSAGE/getPushMessage") == 0) {
                if (apiResponse.isSuccess()) {
                    apiResponse.body.getString("subject");
                    this.showHtml(apiResponse.body.getString("detailContent"));
                } else if (apiResponse.isSpecialStatus()) {
                    this.notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, this.getActivity(), apiResponse.errorMessage);
					} else {
                        DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820549);
                    }
                }
            }

            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
	
	
    /**
     * Count of image loads started, shared by every instance; each getDrawable call adds one.
     */
    public static int activeImageLoads;
	
    @Override
    public Drawable getDrawable(String url)
    {
        // Progress is shown for each image. An empty placeholder is returned at once, while the
        // async task, in mode 2, is handed the URL and this same drawable.
        this.showProgress(this.getString(R.string.msg_processing));
        ++PushDetailFragment.activeImageLoads;
        final LevelListDrawable result = new LevelListDrawable();
        new MultiModeAsyncTask(this, 2).execute(new Object[]{url, result});
        return  result;
    }	
}
