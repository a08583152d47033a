package app.vision2;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.PostParameterResponse;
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

    /**
     * Opens a campaign from its activity block: the campaign home (app.home's HomeFragment) in
     * CustomActivActivity, themed with the block's colours and navbar image.
     */
    public static void openActiv(DrawerBaseActivity activity, PostParameterResponse item) {
        Bundle bundle = themedBundle(item);
        bundle.putString("BUNDLE_KEY_MAIN_VALUE", "Fragment");
        bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", app.home.HomeFragment.class.getName());
        activity.openCustomActivity(bundle);
    }

    /**
     * Same as openActiv, for a campaign that has its own home page: homeUrl (from
     * COMMON/chkActivStatus) goes in as the main value, as launch does for a menu item.
     */
    public static void openActivWithMember(DrawerBaseActivity activity, PostParameterResponse item, String homeUrl) {
        Bundle bundle = themedBundle(item);
        bundle.putString("BUNDLE_KEY_MAIN_VALUE", homeUrl);
        bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", item.getString("title"));
        activity.openCustomActivity(bundle);
    }

    private static Bundle themedBundle(PostParameterResponse item) {
        Bundle bundle = new Bundle();
        bundle.putString("target", item.getString("activId"));
        bundle.putString("group", item.getString("group"));
        bundle.putString("secondaryColor", item.getString("secondaryColor"));
        bundle.putString("secondaryFontColor", item.getString("secondaryFontColor"));
        bundle.putString("accentColor", item.getString("accentColor"));
        bundle.putString("accentFontColor", item.getString("accentFontColor"));
        bundle.putString("primaryColor", item.getString("primaryColor"));
        bundle.putString("primaryFontColor", item.getString("primaryFontColor"));
        bundle.putString("navbarImagePath", item.getString("navbarImagePath"));
        return bundle;
    }
}
