package app.vision2;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.nav.DrawerBaseActivity;
import app.support.ActionItem;

/**
 * Opens a side-menu item's campaign activity on a web page: the page address goes in as the
 * main value, with the item's title, activity id, group and theme colours, as
 * ActivationListAdapter.openItem does for its home page.
 */
public final class ParamBuilder {

    public static void launch(DrawerBaseActivity activity, ActionItem item, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_MAIN_VALUE", url);
        bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", item.text);
        bundle.putString("target", item.extra);
        bundle.putString("group", item.extraPath);
        bundle.putString("secondaryColor", item.imageUrl);
        bundle.putString("secondaryFontColor", item.link);
        bundle.putString("accentColor", item.hint);
        bundle.putString("accentFontColor", item.label);
        bundle.putString("primaryColor", item.tag);
        bundle.putString("primaryFontColor", item.code);
        bundle.putString("navbarImagePath", item.note);
        activity.openCustomActivity(bundle);
    }

    /**
     * Body of RECEIPT/getActivLotteryInvoice: the invoices of one lottery of the member, in the
     * given language, for the given activity target.
     */
    public static JSONObject buildInvoiceParams(String memberUuid, String lotteryNo, String langCode, String target) {
        JSONObject params = new JSONObject();
        try {
            params.put("memberUuid", memberUuid);
            params.put("lotteryNo", lotteryNo);
            params.put("langCode", langCode);
            params.put("target", target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
