/*
 * Handles taps on top-level drawer menu groups in DrawerBaseActivity, matching each group's
 * ActionItem by its text against string resources. Sign-out asks for confirmation, the benefit
 * entry opens the first ebStoreUrls imageCover link from BaseFragment.appConfig, and the fan entry
 * opens a URL carrying the session token. Leaf items whose width is 2, 1 or 3 switch to the FunTC,
 * EService or Roast activity with a Bundle naming either a bottom id or a resolved main and
 * support value. Anything else goes to resolveNavigation, and the return value decides whether the
 * list expands the group.
 */
package app.nav;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.session.SessionManager2;
import app.support.ActionItem;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.base.RoastActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final DrawerBaseActivity host;

    public GroupClickListener(DrawerBaseActivity activity) {
        host = activity;
    }

    // Returning true consumes the click, so the group is not expanded.
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        DrawerBaseActivity activity = host;
        // Group positions index menuAdapter.groups, and each entry is cast to ActionItem; a
        // missing item ends handling at once.
        ActionItem item = (ActionItem) activity.menuAdapter.groups.get(groupPosition);
        if (item == null) {
            return true;
        }
        if (activity.getString(R.string.menu_sign_out).equals(item.text)) {
            // The confirmation dialog reports back through the activity's clickHandler and
            // dispatcher.
            DialogUtil.showYesNoDialog(
                    activity,
                    activity.getString(R.string.ask_message_logout),
                    activity.clickHandler,
                    activity.dispatcher,
                    2131820549
            );
            // Returning false lets the list apply its default handling to the group.
            return false;
        }
        if (item.text.equals(activity.getString(R.string.menu_benefit))) {
            JsonModelBase cfg = BaseFragment.appConfig;
            // Only the first ebStoreUrls entry is used. If the config, the array, the entry or
            // imageCover is missing, the tap is still consumed and nothing opens.
            if (cfg != null && cfg.getEbStoreUrlCount() > 0) {
                JSONObject obj = cfg.json;
                JSONArray urls = obj != null && !obj.isNull("ebStoreUrls") ? obj.optJSONArray("ebStoreUrls") : null;
                JSONObject entry = urls != null ? urls.optJSONObject(0) : null;
                String url = entry != null && !entry.isNull("imageCover") ? entry.optString("imageCover", "") : null;
                if (url != null) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
            }
            return true;
        }
        if (activity.getString(R.string.menu_fan_tc).equals(item.text)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            String token = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token");
            boolean loggedIn = SessionManager2.getInstance().isLoggedIn();
            // For a logged-in user, #access_token in the formatted url_fan_tc string is replaced
            // by the session token; otherwise the intent gets an empty URI.
            String url = loggedIn
                    ? InputTextUtils.formatContextMessage(
                    activity.getBaseContext(),
                    activity.getString(R.string.url_fan_tc)
            ).replace("#access_token", token)
                    : "";
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return false;
        }
        ArrayList subItems = item.subItems;
        // A null sub-item list counts as empty, so such an item is treated as a leaf.
        int subCount = subItems == null ? 0 : subItems.size();
        if (subCount < 1) {
            // The item's width field serves as a target code: 2 for FunTC, 1 for EService and 3
            // for Roast. Each is skipped when the activity already is that type.
            int code = item.width;
            int bottomResId = -1;
            if (!(activity instanceof FunTCActivity) && code == 2) {
                // Static flags set before opening, so they outlive this listener. Only the
                // new-invoice entry clears skipNextTabSelection again.
                DrawerBaseActivity.skipNextTabSelection = true;
                BaseFragment.pendingRefresh = true;
                Bundle bundle = new Bundle();
                if (item.text.equals(activity.getString(R.string.menu_support_new_invoice))) {
                    bottomResId = 2131231469;
                    DrawerBaseActivity.skipNextTabSelection = false;
                }
                else if (item.text.equals(activity.getString(R.string.menu_support_new_product))) {
                    bottomResId = 2131231471;
                }
                else if (item.text.equals(activity.getString(R.string.menu_support_new_checkstatus))) {
                    bottomResId = 2131231467;
                }
                else if (item.text.equals(activity.getString(R.string.menu_support_new_campaign))) {
                    bottomResId = 2131231470;
                }
                else if (item.text.equals(activity.getString(R.string.menu_support_new_coupon))) {
                    bottomResId = 2131231465;
                }
                // Example: width 2 with text menu_support_new_product sets bottomResId to
                // 2131231471, stores it under BUNDLE_KEY_BOTTOM, opens FunTC and consumes the
                // click. A text matching none of the five leaves it at -1 and takes the else
                // branch.
                if (bottomResId != -1) {
                    bundle.putInt("BUNDLE_KEY_BOTTOM", bottomResId);
                    activity.openFunTC(bundle);
                    return true;
                } else {
                    // For unmatched texts, resolveNavigation maps the item to a SelectableOption
                    // whose id and name become the main and support values.
                    SelectableOption sel = activity.resolveNavigation(item);
                    bundle.putString("BUNDLE_KEY_MAIN_VALUE", sel.getId());
                    bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", sel.getName());
                    activity.openFunTC(bundle);
                    return true;
                }
            }
            // Same pattern for EService, with only the openhouse and callagent texts mapped to
            // bottom ids.
            if (!(activity instanceof EServiceActivity) && code == 1) {
                DrawerBaseActivity.skipNextTabSelection = true;
                BaseFragment.pendingRefresh = true;
                Bundle bundle = new Bundle();
                if (item.text.equals(activity.getString(R.string.menu_eservice_openhouse))) {
                    bottomResId = 2131231463;
                }
                else if (item.text.equals(activity.getString(R.string.menu_eservice_callagent))) {
                    bottomResId = 2131231464;
                }
                if (bottomResId != -1) {
                    bundle.putInt("BUNDLE_KEY_BOTTOM", bottomResId);
                    activity.openEService(bundle);
                    return true;
                } else {
                    SelectableOption sel = activity.resolveNavigation(item);
                    bundle.putString("BUNDLE_KEY_MAIN_VALUE", sel.getId());
                    bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", sel.getName());
                    activity.openEService(bundle);
                    return true;
                }
            }
            // Same pattern for Roast; all three branches set pendingRefresh before opening.
            if (!(activity instanceof RoastActivity) && code == 3) {
                DrawerBaseActivity.skipNextTabSelection = true;
                BaseFragment.pendingRefresh = true;
                Bundle bundle = new Bundle();
                // Like FunTC, Roast's new-invoice entry clears skipNextTabSelection.
                if (item.text.equals(activity.getString(R.string.menu_support_new_roastnewinvoice))) {
                    bottomResId = 2131231475;
                    DrawerBaseActivity.skipNextTabSelection = false;
                }
                else if (item.text.equals(activity.getString(R.string.menu_support_new_roastimportant))) {
                    bottomResId = 2131231474;
                }
                if (bottomResId != -1) {
                    bundle.putInt("BUNDLE_KEY_BOTTOM", bottomResId);
                    activity.openRoast(bundle);
                    return true;
                } else {
                    SelectableOption sel = activity.resolveNavigation(item);
                    bundle.putString("BUNDLE_KEY_MAIN_VALUE", sel.getId());
                    bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", sel.getName());
                    activity.openRoast(bundle);
                    return true;
                }
            }
        }
        // Reached by groups with sub-items, by leaves whose code is not 1 to 3, and by leaves
        // whose target activity is already the current one.
        activity.resolveNavigation(item);
        // The list is read again after resolveNavigation, and true is returned only when it is
        // null or empty, so only groups with children are left to expand.
        subItems = item.subItems;
        return subItems == null
                || subItems.size() <= 0;
    }
}
