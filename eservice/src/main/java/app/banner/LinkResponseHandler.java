package app.banner;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import app.ui2.SlideCallback;
import app.util2.ResultCallback;
import app.util2.InputTextUtils;
import app.ui.WebViewFragment;
import app.data.ApiResponse2;
import app.data.BranchBankRecord;

/**
 * Two callbacks for HomeFragment2. A selected slide opens its linkURL, either inside the app in a
 * WebViewFragment or through an external ACTION_VIEW activity. An API result can set the owner's
 * isSignedIn and memberCode from flags in a successful body.
 */
public final class LinkResponseHandler implements SlideCallback, ResultCallback {
    public final HomeFragment2 owner;

    public LinkResponseHandler(final HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSlideSelected(final BranchBankRecord record) {
        final HomeFragment2 owner = this.owner;
        // Slides with a blank link do nothing.
        if(!InputTextUtils.isBlank(record.getString("linkURL"))) {
            final String title = record.getString("title");
            final String url = record.getString("linkURL");
            final Uri uri = Uri.parse(record.getString("linkURL"));
            // Only "0" keeps the page inside the app; any other value, including a missing one,
            // opens it externally.
            if("0".equals(record.getString("outside"))) {
                owner.registerFragment(WebViewFragment.newInstance(url, title, null, "", ""));
            }
            else {
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                owner.getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onResult(final ApiResponse2 r) {
        final HomeFragment2 owner = this.owner;
        // If error, ignore
        if(!r.isSuccess()) {
            // A failed response leaves the owner's fields as they were.
            if(!r.isSpecialStatus() && !r.isForbidden()) {
                TextUtils.isEmpty(r.errorTitle);
            }
        }
        else {
            final JSONObject detailItem = r.body;

            if(detailItem != null) {
                // A JSON null becomes a Java null, so only the literal "Y" sets the flag. This
                // method never sets it back to false.
                if("Y".equals(detailItem.isNull("enterActiv") ? null : detailItem.optString("enterActiv", "")))
                    owner.isSignedIn = true;

                // Embedded Home page
                if("1".equals(detailItem.isNull("embed") ? null : detailItem.optString("embed", "")))
                    owner.memberCode = (detailItem.isNull("homeUrl") ? null : detailItem.optString("homeUrl", ""));
            }
        }
    }
}
