/*
 * Shows FAQ categories as tabs above a list. markActive installs a new adapter and asks
 * "COMMON/getActivFAQCategory" for the categories of the saved language and the configured target.
 * That response rebuilds tabs and the tab strip, whose selections go to the ActionHandler
 * registered in onCreateView. A successful "COMMON/getActivFAQ" response applies the group
 * colours, stores the articles in faqList and refreshes the adapter; both sources share the same
 * error handling, and any exception returns false.
 */
package app.support;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.bank.MultiTypeAdapter;
import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.home2.ScrollLayoutManager;
import app.locale.AppLanguage;
import app.nav.ThemedToolbarFragment;
import app.session.SessionManager2;
import app.ui.faq.ActionHandler;
import app.util2.DialogUtil;

import com.google.android.material.tabs.TabLayout;
import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
    FAQ，常見問題。
 */
public class FaqFragment extends ThemedToolbarFragment {

    /**
     * Kept in the same order as the tab strip, so option i describes tab i; it is cleared and
     * refilled on every category response.
     */
    public final ArrayList<SelectableOption> tabs = new ArrayList<>();

    public AppHomeConfig faqList = null;//後端回傳的faq文章列表
    public MultiTypeAdapter faqAdapter = null;

    public Button actionButton;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_normal_page, container, false);

        actionButton = (Button) root.findViewById(R.id.btn_normal_page_top);

        tabLayout = (TabLayout) root.findViewById(R.id.normal_page_tab_layout);
        // The listener is attached once, before any tab exists, and stays attached for the tabs
        // added later.
        tabLayout.addOnTabSelectedListener(new ActionHandler(this, 7));

        recyclerView = (RecyclerView) root.findViewById(R.id.normal_page_recycleer);

        return root;
    }

    //根據目前團體選項的色彩設定這個畫面的顏色。
    public final void applyTheme() {
        actionButton.setVisibility(View.VISIBLE);

        // The button text is the uuidTitles entry for the current target; a target without an
        // entry yields null.
        actionButton.setText((CharSequence) ((java.util.HashMap) AppConfig.getInstance().uuidTitles).get((String) AppConfig.getInstance().target));
        // Color.parseColor throws IllegalArgumentException for an unparsable string; when called
        // from handleApiResult, that is caught and the method returns false.
        actionButton.setBackgroundColor(Color.parseColor((String) AppConfig.getInstance().secondaryColor));
        actionButton.setTextColor(Color.parseColor((String) AppConfig.getInstance().secondaryFontColor));

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor((String) AppConfig.getInstance().secondaryColor));
        tabLayout.setTabTextColors(requireContext().getColor(R.color.tab_unselect_text),requireContext().getColor(R.color.tab_unselect_text_2) );
    }


    @Override
    public final void onClick(View view) {
        view.getId();
    }


    @Override
    public final void markActive() {
        super.markActive();

        // Each activation builds a new layout manager and adapter, so the previous adapter is
        // dropped.
        recyclerView.setLayoutManager(new ScrollLayoutManager(1, 2));
        faqAdapter = new MultiTypeAdapter(this, requireContext());
        recyclerView.setAdapter(faqAdapter);

        //取得常見問題的分類列表，要取得當前語系，以及目前團體。
        String langCode = AppLanguage.savedLanguage().code;
        String target = (String) AppConfig.getInstance().target;

        JSONObject object = new JSONObject();
        try{
            object.put("langCode", langCode);
            object.put("target", target);
        }catch (Exception e) {
            e.printStackTrace();
        }

        runNetworkTask(AppUtils.createRequest(getActivity(), "COMMON/getActivFAQCategory", object, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 msg) {
        super.handleApiResult(msg);

        try{

            if(msg.source.compareToIgnoreCase("COMMON/getActivFAQ")==0){
                if(msg.isSuccess()){
                    // The theme is applied only once articles load successfully, not when the
                    // categories arrive.
                    applyTheme();
                    faqList=new AppHomeConfig(msg.body, 4);

                    faqAdapter.notifyDataSetChanged();
                }
                else {
                    if(msg.isSpecialStatus())
                        notifyHostUpdate();
                    else if(!msg.isForbidden()) {
                        if(TextUtils.isEmpty(msg.errorTitle))
                            DialogUtil.showOkDialog(2131820548, getActivity(), msg.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), msg.errorTitle, msg.errorMessage, 2131820548);
                    }
                }

            }else if(msg.source.compareToIgnoreCase("COMMON/getActivFAQCategory")==0){
                if(msg.isSuccess()){

                    JSONArray faqArray =  msg.body.getJSONArray("activFAQCategory");

                    tabs.clear();
                    for(int i=0;i<faqArray.length();i++){
                        JSONObject jsonObject = faqArray.getJSONObject(i);
                        String uuid = jsonObject.getString("uuid");
                        String title;
                        // Only members of type "1" whose isTaiwanese flag is false get titleEn;
                        // everyone else gets title. A category missing the chosen key throws,
                        // which leaves tabs partly filled and makes the method return false.
                        if(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(1))
                                && !((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese")){//如果是外籍人士使用英文
                            title = jsonObject.getString("titleEn");
                        }else{//中文
                            title = jsonObject.getString("title");
                        }
                        SelectableOption cStore = new SelectableOption(uuid, title);
                        tabs.add(cStore);
                    }

                    // All old tabs are removed first, so a repeated response does not duplicate
                    // them.
                    tabLayout.removeAllTabs();
                    for(SelectableOption option : tabs) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(option.getName());
                        // The second argument is true only while the strip is empty, so the first
                        // category becomes the selected tab: three categories give tabs 0, 1 and
                        // 2, with tab 0 selected.
                        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                    }


                }else{//failed
                    if(msg.isSpecialStatus())
                        notifyHostUpdate();
                    else if(!msg.isForbidden()) {
                        if(TextUtils.isEmpty(msg.errorTitle))
                            DialogUtil.showOkDialog(2131820548, getActivity(), msg.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), msg.errorTitle, msg.errorMessage, 2131820548);
                    }
                }

            }

            return true;
        }
        catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
