/*
 * Adapts a list of ActionItem groups to an expandable list and routes taps on them. Each group row
 * is styled from the item's color fields or, failing those, by matching its title against string
 * resources; a group with sub items gets one child view that stacks one row per sub item, each
 * wired to a ClickHandler. openItem sends a chkActivStatus request answered by StatusCallback,
 * then either navigates by the item's type and the host activity or shows a dialog, depending on
 * enterEnabled. StatusCallback writes enterEnabled, checkInfo and checkRequired back into this
 * adapter, and openItem clears the last two when it finishes.
 */
package app.support;

import app.request.ActivParamsBuilder;
import app.config.AppConfig;
import app.data.ApiResponseBuilder;
import app.data.BranchBankRecord;
import app.data.JsonWrapper;
import app.intent.IntentUtils2;
import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import app.nav.ReleaseTask;
import app.api.ApiClient;
import app.common.util.AppUtils;
import app.locale.AppLanguage;
import app.session.SessionManager2;
import app.ui.TokenWebFragment;
import app.ui.WebPageFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.vision2.ParamBuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.base.CustomActivActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Collaborators live in public fields that callers fill in; no code here assigns activity,
 * context, groups or inflater, so they must be set before the list view asks for counts or views.
 */
public final class ActivationListAdapter extends BaseExpandableListAdapter {
    /**
     * Used for requests, dialogs and navigation; the view methods take colors, strings and
     * drawables from context instead.
     */
    public DrawerBaseActivity activity;
    /**
     * Filled by the kind-0 StatusCallback from a check response, together with checkRequired, and
     * cleared at the end of every openItem call.
     */
    public BranchBankRecord checkInfo;
    public DrawerBaseActivity context;
    /**
     * Gate for openItem: set to true only by StatusCallback when a chkActivStatus response carries
     * enterActiv "Y", and it stays true after that, since none of this code sets it back to false.
     */
    public boolean enterEnabled;
    /**
     * Raw list of ActionItem groups, one per group row; entries may be null, which the view
     * methods tolerate, while getGroupCount needs the list itself to be non-null.
     */
    public ArrayList groups;
    public LayoutInflater inflater;
    public boolean checkRequired = false;

    /**
     * Sends the user's id, read from the "sub" entry of the session user info, together with param
     * to COMMON/updateCheckPersInfo through a ReleaseTask of mode 1. The task runs on a new
     * thread, so the caller returns at once; adapter.activity serves as the request's context.
     */
    public static void requestPersInfoUpdate(ActivationListAdapter adapter, String param) {
        JsonWrapper sessionData = (JsonWrapper) SessionManager2.getInstance().userInfo;
        String userId = sessionData.getString("sub");
        JSONObject param2 = ActivParamsBuilder.persInfoParams(userId, param);
        ApiResponseBuilder requestBuiler = AppUtils.createRequest(adapter.activity, "COMMON/updateCheckPersInfo", param2, false);
        Thread th = new Thread(new ReleaseTask(requestBuiler, 1));
        th.start();
    }

    /**
     * Routes a tapped item. item.height picks the mode: 4 for a token page, 21 for a web link,
     * anything else for a URL or an in-app screen. Inside a CustomActivActivity whose configured
     * target equals item.extra, the page is pushed as a fragment; otherwise a separate screen is
     * launched with the item's colors. Example: when entry is enabled, height 21 with enabled true
     * hands item.reference to the system with ACTION_VIEW in either case.
     */
    public final void openItem(ActionItem item) {
        DrawerBaseActivity activity = this.activity;
        boolean is_kyc_activity = activity instanceof CustomActivActivity;
        int type = item.height;
        boolean is_token_mode = 4 == type;
        type = item.height;
        boolean is_web_mode = 21 == type;
        String url = item.label2;
        boolean is_url_blank = InputTextUtils.isBlank(url);
        String aid = item.extra;
        // Only computed inside a CustomActivActivity; elsewhere it stays false, and the outer
        // branch is decided by is_kyc_activity alone.
        boolean mismatched_aid = is_kyc_activity ? !((String) AppConfig.getInstance().target).equals(aid) : false;
        JSONObject params = ActivParamsBuilder.build(AppLanguage.savedLanguage().code, aid);
        // The status check is sent before the decision below, and its kind-1 callback is what can
        // turn enterEnabled on; the if that follows reads the field as it stands when execute
        // returns.
        ApiResponseBuilder request = AppUtils.createRequest(activity, "COMMON/chkActivStatus", params, true);
        ApiClient.execute(request, new StatusCallback(this, 1));

        if (this.enterEnabled) {
            // Same host and target: pages open in place as fragments, and the static tab and
            // refresh flags are left untouched.
            if (is_kyc_activity && !mismatched_aid) {
                if (is_token_mode) {
                    String action = item.text;
                    // Fills the token page template: every "#access_token" becomes the session
                    // token and every "#aid" becomes the item's aid. For example, a template
                    // ending "t=#access_token&a=#aid" with aid "A7" ends "t=<token>&a=A7".
                    String tokenUrl = InputTextUtils.formatContextMessage(activity, activity.getString(2131755630));
                    tokenUrl = tokenUrl.replace("#access_token", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token"));
                    tokenUrl = tokenUrl.replace("#aid", aid);
                    activity.pushFragment(TokenWebFragment.newInstance(tokenUrl, action));
                } else if (is_web_mode) {
                    // enabled true hands the link to the system's ACTION_VIEW handler; false keeps
                    // it inside the app in a TokenWebFragment.
                    if (item.enabled) {
                        Intent openWebPage = new Intent("android.intent.action.VIEW");
                        Uri webPage = Uri.parse(item.reference);
                        openWebPage.setData(webPage);
                        activity.startActivity(openWebPage);
                    } else {
                        activity.pushFragment(TokenWebFragment.newInstance(item.reference, item.text));
                    }
                } else if (!is_url_blank) {
                    activity.pushFragment(WebPageFragment.newInstance(url, item.text));
                } else {
                    // No URL: resolveNavigation decides from the item itself.
                    activity.resolveNavigation(item);
                }
            } else if (is_token_mode) {
                DrawerBaseActivity.skipNextTabSelection = true;
                BaseFragment.pendingRefresh = true;
                String tokenUrl = InputTextUtils.formatContextMessage(activity, activity.getString(2131755630));
                tokenUrl = tokenUrl.replace("#access_token", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token"));
                tokenUrl = tokenUrl.replace("#aid", aid);
                // Same template substitution as above, but the page is opened through
                // ParamBuilder.launch instead of a fragment.
                ParamBuilder.launch(activity, item, tokenUrl);
            } else if (is_web_mode) {
                if (item.enabled) {
                    Intent action_view = new Intent("android.intent.action.VIEW");
                    action_view.setData(Uri.parse(item.reference));
                    activity.startActivity(action_view);
                } else {
                    DrawerBaseActivity.skipNextTabSelection = true;
                    BaseFragment.pendingRefresh = true;
                    ParamBuilder.launch(activity, item, item.reference);
                }
            } else {
                // The item's color and image fields are forwarded under theme keys for the new
                // screen: link is sent as secondaryFontColor and imageUrl as secondaryColor, the
                // same fields getChildView uses for text and background color.
                String secondaryFontColor = item.link;
                String secondaryColor = item.imageUrl;
                String groupName = item.extraPath;
                if (!is_url_blank) {
                    DrawerBaseActivity.skipNextTabSelection = true;
                    BaseFragment.pendingRefresh = true;
                    // With a URL present, it is both the main value and homeUrl.
                    Bundle bundle = IntentUtils2.bundleOf("BUNDLE_KEY_MAIN_VALUE", url, "BUNDLE_KEY_SUPPORT_VALUE", item.text);
                    bundle.putString("target", aid);
                    bundle.putString("group", groupName);
                    bundle.putString("secondaryColor", secondaryColor);
                    bundle.putString("secondaryFontColor", secondaryFontColor);
                    bundle.putString("accentColor", item.hint);
                    bundle.putString("accentFontColor", item.label);
                    bundle.putString("primaryColor", item.tag);
                    bundle.putString("primaryFontColor", item.code);
                    bundle.putString("navbarImagePath", item.note);
                    bundle.putString("homeUrl", url);
                    activity.openCustomActivity(bundle);
                } else {
                    DrawerBaseActivity.skipNextTabSelection = true;
                    BaseFragment.pendingRefresh = true;
                    // Here resolveNavigation runs before the custom screen is opened, and the
                    // bundle's main value is the literal "Fragment", with actionString as the
                    // support value in place of a URL.
                    activity.resolveNavigation(item);
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_MAIN_VALUE", "Fragment");
                    bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", item.actionString);
                    bundle.putString("target", aid);
                    bundle.putString("group", groupName);
                    bundle.putString("secondaryColor", secondaryColor);
                    bundle.putString("secondaryFontColor", secondaryFontColor);
                    bundle.putString("accentColor", item.hint);
                    bundle.putString("accentFontColor", item.label);
                    bundle.putString("primaryColor", item.tag);
                    bundle.putString("primaryFontColor", item.code);
                    bundle.putString("navbarImagePath", item.note);
                    activity.openCustomActivity(bundle);
                }
            }
        } else {
            // enterEnabled false: a dialog only and no navigation; the status request sent above
            // still goes out.
            DialogUtil.showOkDialog(2131820549, activity, activity.getString(2131755449));
        }
        // Reset on every path, including the dialog one, so values a kind-0 check wrote before
        // this call do not carry over to the next.
        this.checkInfo = null;
        this.checkRequired = false;

    }

    /**
     * Children are never looked up as objects; getChildView reads sub items straight from the
     * group.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    /**
     * Builds the single child of a group. Every call clears mainLayout and inflates one row per
     * sub item, so a recycled convertView never keeps rows from the group it showed before.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = this.context;
        if (convertView == null) {
            convertView = View.inflate(context, 2131427690, null);
        }
        ActionItem group = (ActionItem) this.groups.get(groupPosition);
        ArrayList<ActionItem> subItems = group.subItems;

        // Only position 0 exists when sub items are present (see getChildrenCount), so this passes
        // for any non-empty list; for a null or empty list the view is returned without being
        // rebuilt.
        if ((subItems != null) && (childPosition < subItems.size())) {
            LinearLayout mainLayout = (LinearLayout) convertView.findViewById(2131231343);
            mainLayout.removeAllViews();

            // Every sub item is drawn as one row inside the single child view
            for (ActionItem subItem : subItems) {
                LinearLayout linearLayout3 = (LinearLayout) inflater.inflate(2131427694, null);

                TextView tvClause = (TextView) linearLayout3.findViewById(2131232061);
                TextView StatusClause = (TextView) linearLayout3.findViewById(2131231974);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // Default text color first, then replaced when the sub item's link holds a color
                // string; Color.parseColor accepts a value such as "#FF0000" and throws
                // IllegalArgumentException on one it cannot parse.
                tvClause.setText("");
                tvClause.setText(subItem.text);
                tvClause.setTextColor(context.getColor(2131034152));

                String fontColor = subItem.link;
                if (!InputTextUtils.isBlank(fontColor)) {
                    tvClause.setTextColor(Color.parseColor(fontColor));
                }
                String description = subItem.description;
                // The status line is only ever made visible here; each row is freshly inflated, so
                // otherwise it keeps the layout's own visibility.
                if (InputTextUtils.isNotBlank(description)) {
                    StatusClause.setVisibility(View.VISIBLE);
                    StatusClause.setText(description);
                }
                LinearLayout linearLayout4 = (LinearLayout) linearLayout3.findViewById(2131231365);

                // Background precedence: imageUrl color, then width 2, then a title match against
                // four string resources. Comparing level with size - 1 gives the last row a
                // rounded shape; with 3 sub items, that is the one whose level is 2.
                String bgColor = subItem.imageUrl;
                if (!InputTextUtils.isBlank(bgColor)) {
                    linearLayout4.setBackgroundColor(Color.parseColor(bgColor));
                    int size = subItems.size() - 1;
                    if (subItem.level == size) {
                        // The rounded drawable is recolored with the same color and replaces the
                        // flat background set just above.
                        GradientDrawable bgDrawable = (GradientDrawable) context.getDrawable(2131165308);
                        bgDrawable.setColor(Color.parseColor(bgColor));
                        linearLayout4.setBackground(bgDrawable);
                    }
                } else if (subItem.width == 2) {
                    linearLayout4.setBackgroundColor(context.getColor(2131034260));
                } else {
                    // Titles equal to any of the four strings get a drawable background; all
                    // others get a flat color.
                    String myFavorString = context.getString(2131756075);
                    String title = subItem.text;
                    if (!myFavorString.equals(title) && !context.getString(2131756077).equals(title)
                            && !context.getString(2131756087).equals(title)
                            && !context.getString(2131756106).equals(title)) {
                        linearLayout4.setBackgroundColor(context.getColor(2131034262));
                    } else {
                        linearLayout4.setBackground(context.getDrawable(2131165307));
                    }
                }
                // Each row, not the whole child, carries its own ClickHandler of kind 1, bound to
                // that sub item.
                linearLayout4.setOnClickListener(new ClickHandler(1, this, subItem));
                mainLayout.addView(linearLayout3);
            }
        }
        return convertView;
    }

    /**
     * Yields 0 or 1: a group with any sub items has one child that holds them all, so 5 sub items
     * give 1. A null list, a null entry, or a null or empty sub item list give 0. The size
     * fallback below can only return 0, since a non-empty list has already returned 1.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList groups = this.groups;
        int val = 0;
        if (groups == null) {
            return val;
        }
        ActionItem group = (ActionItem) groups.get(groupPosition);
        if (group == null) {
            return val;
        }
        ArrayList<ActionItem> trans = group.subItems;
        if ((trans == null ? 0 : trans.size()) > 0) {
            return 1;
        }
        trans = group.subItems;
        if (trans != null) {
            val = trans.size();
        }
        return val;
    }

    /**
     * Returns the position boxed, not the ActionItem; callers that need the item read groups
     * directly.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return Integer.valueOf(groupPosition);
    }

    /**
     * Requires groups to be non-null, unlike getChildrenCount.
     */
    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    /**
     * Binds a group row with the view-holder pattern: a new row looks up its views once and stores
     * the holder as its tag, while a recycled row reuses the tag. Every bind first hides the three
     * marker layouts and the status text, so nothing from the row's previous group stays visible;
     * the blocks below then turn on only what applies.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        View row;

        if (convertView == null) {
            View layout2 = this.inflater.inflate(2131427695, null);
            groupHolder = new GroupViewHolder();

            groupHolder.firstLayout = null;
            groupHolder.secondLayout = null;
            groupHolder.thirdLayout = null;
            groupHolder.backgroundLayout = null;
            groupHolder.statusText = null;
            groupHolder.titleText = null;
            groupHolder.iconView = null;

            groupHolder.firstLayout = (RelativeLayout) layout2.findViewById(2131231571);
            groupHolder.secondLayout = (RelativeLayout) layout2.findViewById(2131231572);
            groupHolder.thirdLayout = (RelativeLayout) layout2.findViewById(2131231569);

            groupHolder.backgroundLayout = (RelativeLayout) layout2.findViewById(2131231595);
            groupHolder.statusText = (TextView) layout2.findViewById(2131231975);
            groupHolder.titleText = (TextView) layout2.findViewById(2131232045);
            groupHolder.iconView = (ImageView) layout2.findViewById(2131231174);

            layout2.setTag(groupHolder);
            row = layout2;
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
            row = convertView;
        }

        // A null entry only gets the reset below and a hidden icon.
        ActionItem group = (ActionItem) this.groups.get(groupPosition);
        if (group == null) {
            System.out.println("now is null");
        }
        groupHolder.firstLayout.setVisibility(View.GONE);
        groupHolder.secondLayout.setVisibility(View.GONE);
        groupHolder.thirdLayout.setVisibility(View.GONE);
        groupHolder.statusText.setVisibility(View.GONE);
        groupHolder.statusText.setText("");
        Context context = this.context;

        // Background and status label of the group row
        if (group != null) {
            // imageUrl is parsed as the row's background color; when it is set, only level-0
            // groups get the status label and first marker. Without it, the title is matched
            // against string resources in order, and the first match chooses background, label and
            // marker.
            String bgColor = group.imageUrl;
            if (!InputTextUtils.isBlank(bgColor)) {
                GradientDrawable bgDrawable = (GradientDrawable) context.getDrawable(2131165312);
                bgDrawable.setColor(Color.parseColor(bgColor));
                groupHolder.backgroundLayout.setBackground(bgDrawable);
                if (group.level == 0) {
                    groupHolder.statusText.setVisibility(View.VISIBLE);
                    groupHolder.statusText.setText(context.getString(2131756114));
                    groupHolder.firstLayout.setVisibility(View.VISIBLE);
                }
            } else {
                String branchName = group.text;
                if (context.getString(2131756113).equals(branchName)) {
                    groupHolder.backgroundLayout.setBackground(context.getDrawable(2131165312));
                    groupHolder.statusText.setVisibility(View.VISIBLE);
                    groupHolder.statusText.setText(context.getString(2131756114));
                    groupHolder.firstLayout.setVisibility(View.VISIBLE);
                } else if (context.getString(2131756097).equals(branchName)) {
                    groupHolder.backgroundLayout.setBackground(context.getDrawable(2131165306));
                    groupHolder.statusText.setVisibility(View.VISIBLE);
                    groupHolder.statusText.setText(context.getString(2131756072));
                    groupHolder.secondLayout.setVisibility(View.VISIBLE);
                } else if (context.getString(2131756076).equals(branchName)) {
                    groupHolder.backgroundLayout.setBackground(context.getDrawable(2131165306));
                    groupHolder.statusText.setVisibility(View.VISIBLE);
                    groupHolder.statusText.setText(context.getString(2131756111));
                    groupHolder.secondLayout.setVisibility(View.VISIBLE);
                } else if (context.getString(2131756103).equals(branchName)) {
                    groupHolder.backgroundLayout.setBackground(context.getDrawable(2131165306));
                    groupHolder.statusText.setVisibility(View.VISIBLE);
                    groupHolder.statusText.setText(context.getString(2131756095));
                    groupHolder.secondLayout.setVisibility(View.VISIBLE);
                } else if (context.getString(2131756085).equals(branchName)) {
                    groupHolder.backgroundLayout.setBackground(context.getDrawable(2131165306));
                    groupHolder.thirdLayout.setVisibility(View.VISIBLE);
                } else {
                    groupHolder.backgroundLayout.setBackground(context.getDrawable(2131165306));
                    groupHolder.statusText.setText("");
                }
            }
        }

        // Expand arrow, shown only for groups with sub items
        if (group != null) {
            // The arrow and the expanded styling apply only to groups with sub items.
            ArrayList subItems = group.subItems;
            if ((subItems == null ? 0 : subItems.size()) > 0) {
                groupHolder.iconView.setVisibility(View.VISIBLE);
                String titleColor = group.link;
                String fontColor = group.imageUrl;
                String branchName = group.text;
                // Expanded rows override the background chosen above. With both link and imageUrl
                // set, a different drawable is recolored with imageUrl; otherwise width 1 or 2
                // selects icon and background, and any other width changes neither.
                if (isExpanded) {
                    if (!InputTextUtils.isBlank(fontColor) && !InputTextUtils.isBlank(titleColor)) {
                        GradientDrawable bgDrawable = (GradientDrawable) context.getDrawable(2131165311);
                        bgDrawable.setColor(Color.parseColor(fontColor));
                        groupHolder.backgroundLayout.setBackground(bgDrawable);
                        groupHolder.iconView.setImageResource(2131165529);
                    } else {
                        int groupWidth = group.width;
                        if (groupWidth == 1) {
                            groupHolder.iconView.setImageResource(2131165437);
                            groupHolder.backgroundLayout.setBackground(context.getDrawable(2131165310));
                        } else if (groupWidth == 2) {
                            groupHolder.iconView.setImageResource(2131165438);
                            groupHolder.backgroundLayout.setBackground(context.getDrawable(2131165311));
                        }
                    }
                    // The title-based label and marker are applied again for expanded groups,
                    // first match wins, so an expanded group whose imageUrl is set can still get a
                    // label from its title.
                    if (context.getString(2131756113).equals(branchName)) {
                        groupHolder.statusText.setVisibility(View.VISIBLE);
                        groupHolder.statusText.setText(context.getString(2131756114));
                        groupHolder.firstLayout.setVisibility(View.VISIBLE);
                    } else if (context.getString(2131756097).equals(branchName)) {
                        groupHolder.statusText.setVisibility(View.VISIBLE);
                        groupHolder.statusText.setText(context.getString(2131756072));
                        groupHolder.secondLayout.setVisibility(View.VISIBLE);
                    } else if (context.getString(2131756094).equals(branchName)) {
                        groupHolder.statusText.setVisibility(View.VISIBLE);
                        groupHolder.statusText.setText(context.getString(2131756111));
                        groupHolder.secondLayout.setVisibility(View.VISIBLE);
                    } else if (context.getString(2131756103).equals(branchName)) {
                        groupHolder.statusText.setVisibility(View.VISIBLE);
                        groupHolder.statusText.setText(context.getString(2131756095));
                        groupHolder.secondLayout.setVisibility(View.VISIBLE);
                    } else if (context.getString(2131756085).equals(branchName)) {
                        groupHolder.thirdLayout.setVisibility(View.VISIBLE);
                    }
                } else if (!InputTextUtils.isBlank(fontColor) && !InputTextUtils.isBlank(titleColor)) {
                    groupHolder.iconView.setImageResource(2131165523);
                } else if (context.getString(2131756113).equals(branchName)) {
                    groupHolder.iconView.setImageResource(2131165436);
                } else {
                    groupHolder.iconView.setImageResource(2131165435);
                }
            } else {
                groupHolder.iconView.setVisibility(View.GONE);
            }
        } else {
            groupHolder.iconView.setVisibility(View.GONE);
        }
        // Title text uses the default color unless link holds a color string, the same rule as for
        // sub item rows.
        if (group != null) {
            groupHolder.titleText.setText("");
            groupHolder.titleText.setText(group.text);
            groupHolder.titleText.setTextColor(context.getColor(2131034152));
            String titleColor = group.link;
            if (!InputTextUtils.isBlank(titleColor)) {
                groupHolder.titleText.setTextColor(Color.parseColor(titleColor));
            }
        }
        return row;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
