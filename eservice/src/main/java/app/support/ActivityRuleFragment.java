/*
 * Shows activity-rule pages grouped under classification tabs. markActive requests the
 * classification list, and the reply builds one tab per entry. Each entry's uuid goes into
 * classifyIds in tab order, and then the page for the first uuid is requested. The page reply
 * fills the title, the HTML content, the banner image and the attachment list. Both requests go
 * through runNetworkTask and come back to handleApiResult, which tells them apart by their source
 * path.
 */
package app.support;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;
import app.action.ActionListener;
import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.ApiResponse2;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.data.SelectableOption;
import app.image.ImageLoader;
import app.locale.AppLanguage;
import app.lottery.MultiTypeAdapter;
import app.nav.ThemedToolbarFragment;
import app.ui.faq.ActionHandler;
import app.ui.faq.TabItem;
import app.util2.DialogUtil;

import app.util.ScreenMetrics;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityRuleFragment extends ThemedToolbarFragment {

    public ImageView bannerImage;
    public TextView titleView;
    public TextView contentView;
    public LinearLayout attachmentLayout;
    public RecyclerView attachmentList;
    public MultiTypeAdapter attachmentAdapter;
    /**
     * Replaced with a new list whenever a page reply has attachments. It keeps its previous
     * contents when a reply has none.
     */
    public ArrayList attachments = new ArrayList<>();
    public TabLayout tabLayout;
    /**
     * The uuid of each classification, in tab order, so index i belongs to tab i. It is cleared
     * and refilled on every classification reply.
     */
    public final ArrayList classifyIds = new ArrayList<>();
    public Long downloadId;
    public DownloadManager downloadManager;
    public DownloadManager.Request downloadRequest;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.ui_activity_rule, container, false);
        setToolbarBackVisible(false);
        setToolbarMenuVisible(true);
        bannerImage = root.findViewById(R.id.bannerImage);
        titleView = root.findViewById(R.id.titleView);
        contentView = root.findViewById(R.id.contentView);
        attachmentLayout = root.findViewById(R.id.attachmentLayout);
        attachmentList = root.findViewById(R.id.attachmentList);
        // Orientation 1 is vertical and the list is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(null, 1, false);
        attachmentList.setLayoutManager(linearLayoutManager);
        attachmentAdapter = new MultiTypeAdapter(this, requireContext());
        attachmentList.setAdapter(attachmentAdapter);
        tabLayout = root.findViewById(R.id.tabLayout);
        return root;
    }

    /**
     * The reply comes back to handleApiResult under the source COMMON/getActivRulePage. If
     * building the JSON fails, the error is only printed and the request is still sent with the
     * fields already put.
     */
    public final void requestActivityRule(String langCode, String target, String groupId){
        FragmentActivity dimmer = this.requireActivity();
        JSONObject json = new JSONObject();
        try {
            json.put("langCode", langCode);
            json.put("target", target);
            json.put("groupId", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(dimmer, "COMMON/getActivRulePage", json, true));
    }

    /**
     * size is the total number of tabs being built, not this tab's index. It sets the tab width:
     * one tab takes all of the screen width, two take half each, and three or more take the screen width / 2.5 each. For
     * example, with a value of 1000, three or more tabs are 400 wide each.
     */
    public final void addClassifyTab(int size, String name){
        final Context context = this.requireContext();

        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(22);
        if(size == 1) {
            textView.setLayoutParams(new ViewGroup.LayoutParams(ScreenMetrics.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            tabLayout.setTabMode(2);
        } else if (size == 2){
            textView.setLayoutParams(new ViewGroup.LayoutParams(ScreenMetrics.screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
            tabLayout.setTabMode(2);
        }
        else {
            textView.setLayoutParams(new ViewGroup.LayoutParams((int) (ScreenMetrics.screenWidth / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(textView);
        // Only the first tab added is selected. That is the tab whose uuid is classifyIds.get(0),
        // which is requested after the loop.
        tabLayout.addTab(tab, this.tabLayout.getTabCount() == 0);
        // Colors are reapplied for every tab. Color.parseColor throws on a malformed string, and
        // the catch in handleApiResult prints it and returns false.
        this.tabLayout.setSelectedTabIndicatorColor(Color.parseColor((String) AppConfig.getInstance().accentColor));
        this.tabLayout.setTabTextColors(Color.parseColor((String) AppConfig.getInstance().primaryFontColor), Color.parseColor((String) AppConfig.getInstance().accentFontColor));
    }

    /**
     * Runs on each activation, so the tabs are fetched and rebuilt every time, and each call
     * registers another download receiver.
     */
    @Override
    public final void markActive() {
        super.markActive();

        String language = AppLanguage.savedLanguage().code;
        String target = (String) AppConfig.getInstance().target;

        FragmentActivity dimmer = this.requireActivity();
        JSONObject json = new JSONObject();
        try {
            json.put("langCode", language);
            json.put("target", target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(dimmer, "COMMON/getActivRuleClassify", json, true));
        this.registerDownloadReceiver(new ActionListener(this, 4));
    }

    /**
     * Returns true when a reply was handled, an error was shown, or the source is some other path.
     * Returns false when the body or the classification field is missing, or when any step throws.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse) {
        super.handleApiResult(apiResponse);
        try {
            if(apiResponse.source.compareToIgnoreCase("COMMON/getActivRuleClassify") == 0){
                if (!apiResponse.isSuccess()) {
                    // A special status goes to notifyHostUpdate, and a forbidden reply shows
                    // nothing. Any other error shows a dialog, with the server's title when it has
                    // one.
                    if (apiResponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse.errorTitle))
                            DialogUtil.showOkDialog(R.string.error_generic, this.getActivity(), apiResponse.errorMessage);
                        else
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.string.error_generic);
                    }
                    return true;
                }

                JSONObject data = apiResponse.body;
                // With no body or a null activRuleClassify, the method returns false and the
                // existing tabs are left in place.
                if (data == null || data.isNull("activRuleClassify")) {
                    return false;
                }
                if(!data.isNull("activRuleClassify")){
                    // The count is 0 when the field is not an array. With 0 entries no tab is
                    // added, so getTabAt(0) below returns null, the call on it throws, and the
                    // catch returns false.
                    int activRuleClassify = !data.isNull("activRuleClassify") ? data.optJSONArray("activRuleClassify") != null ? data.optJSONArray("activRuleClassify").length() : 0 : 0;
                    // Listeners are cleared first, so the selecting addTab call inside the loop
                    // reaches no selection listener. The new listener is attached only after every
                    // tab exists.
                    tabLayout.clearOnTabSelectedListeners();
                    tabLayout.removeAllTabs();
                    classifyIds.clear();
                    for(int i = 0; i < activRuleClassify; i ++) {
                        tabLayout.setVisibility(View.VISIBLE);
                        JSONArray classifyList = !data.isNull("activRuleClassify") ? data.optJSONArray("activRuleClassify") : null;
                        JSONObject classify;
                        JsonModelBase item;
                        // An entry that is not a JSON object leaves item null. The getString call
                        // on it then throws and ends the whole reply in the catch.
                        if (i >= 0 && classifyList != null && i < classifyList.length()
                                && (classify = classifyList.optJSONObject(i)) != null) {
                            item = new BranchBankRecord(classify, 0);
                        } else {
                            item = null;
                        }
                        // Every tab gets the total count, so all tabs share one width. For
                        // example, 4 entries give four tabs, each screenWidth / 2.5 wide.
                        addClassifyTab(activRuleClassify, item.getString("title"));
                        classifyIds.add(item.getString("uuid"));
                    }
                    tabLayout.addOnTabSelectedListener(new ActionHandler(this, 8));
                    // Only the first tab's TextView gets the accent font color here; the other
                    // tabs keep the text color they were given.
                    TextView textView = (TextView) tabLayout.getTabAt(0).getCustomView();
                    textView.setTextColor(Color.parseColor((String) AppConfig.getInstance().accentFontColor));
                    String language = AppLanguage.savedLanguage().code;
                    String target = (String) AppConfig.getInstance().target;
                    String groupId = classifyIds.get(0).toString();

                    requestActivityRule(language, target, groupId);
                }
            } else if(apiResponse.source.compareToIgnoreCase("COMMON/getActivRulePage") == 0){
                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse.errorTitle))
                            DialogUtil.showOkDialog(R.string.error_generic, this.getActivity(), apiResponse.errorMessage);
                        else
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.string.error_generic);
                    }
                    return true;
                }

                JSONObject data = apiResponse.body;
                if (data == null)
                    return false;
                JsonModelBase item = new BranchBankRecord(data, 0);
                titleView.setText(item.getString("title"));
                contentView.setText(Html.fromHtml(item.getString("content")));
                if(!item.getString("filePath").isEmpty()) {
                    ImageLoader.load(Uri.parse(item.getString("filePath")), bannerImage);
                    bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }else{
                    bannerImage.setImageDrawable(getActivity().getDrawable(R.drawable.none_image));
                    bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // attach holds a JSON array encoded as a string. If it fails to parse, the catch
                // returns false after the title, content and banner have already been set.
                JSONArray attachList = new JSONArray(item.getString("attach"));
                int size = attachList.length();
                if(size > 0) {
                    attachments = new ArrayList();
                    for (int a = 0; a < size; a++) {
                        JSONObject data1 = attachList.getJSONObject(a);
                        String name = "";
                        String path = "";
                        String url = "";
                        // path comes from attachPath and url from attachUpName. Each one is null
                        // when its key is absent or JSON null, and an empty string when the value
                        // is unusable.
                        if ((data1 == null) || data1.isNull("attachPath"))
                            path = null;
                        else {
                            path = "attachPath";
                            path = data1.optString(path, "");
                        }
                        if ((data1 == null) || data1.isNull("attachUpName"))
                            url = null;
                        else {
                            name = "attachUpName";
                            url = data1.optString(name, "");
                        }
                        SelectableOption temp = new SelectableOption(path, url);
                        attachments.add(temp);
                    }
                    attachmentLayout.setVisibility(View.VISIBLE);
                }else{
                    // With no attachments the section is hidden, and attachments still holds the
                    // previous list, which the adapter is then told to redraw.
                    attachmentLayout.setVisibility(View.GONE);
                }
                attachmentAdapter.notifyDataSetChanged();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
