/*
 * Lists the member's contact-us messages. The list is fetched from "CSSERVICE/getContactUsList"
 * with the member uuid, both in markActive and whenever the fragment is shown again. A successful
 * response replaces the static MenuManager.sharedItems and notifies the adapter. The submit button
 * attaches a ContactUsFragment on top of this page.
 */
package app.support;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.bank.MultiTypeAdapter;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.InfoJsonModel;
import app.data.JsonWrapper;
import app.home2.ScrollLayoutManager;
import app.menu.MenuManager;
import app.nav.ToolbarFragment;
import app.session.SessionManager2;
import app.util2.DialogUtil;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactUsListFragment extends ToolbarFragment {

    public Button submitButton;

    public RecyclerView listView;//列表清單
    public MultiTypeAdapter listAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_contactus_list, container, false);

        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.contact_us_title));

        submitButton = (Button) rootView.findViewById(R.id.submit_btn);
        // The fragment is its own click listener; onClick acts only on the submit button id.
        submitButton.setOnClickListener(this);

        listView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        listView.setLayoutManager(new ScrollLayoutManager(1, 1));

        // The adapter receives this fragment as its owner, along with the context.
        listAdapter = new MultiTypeAdapter(this, requireContext());
        listView.setAdapter(listAdapter);

        // Session type "1" gets toolbar theme 1 and a blue tint on the submit button.
        if(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(1))) {
            setToolbarTheme(1);
            submitButton.setBackgroundTintList(ColorStateList.valueOf( requireContext().getColor(R.color.main_blue_1)));
        }

        return rootView;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On re-show, the adapter first redraws with the current items, the toolbar is set up
        // again, and a fresh list request follows; hiding does nothing beyond the superclass call.
        if (!hidden) {
            listAdapter.notifyDataSetChanged();

            if(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(1))) {
                setToolbarTheme(1);
            }
            
            setToolbarMenuVisible(false);
            setToolbarLeftButton(1, "");
            setScreenTitle(getString(R.string.contact_us_title));

            String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");

            JSONObject object = new JSONObject();
            try {
                object.put("memberUuid", memberUuid);

            } catch (Exception e) {
                e.printStackTrace();
            }

            runNetworkTask(AppUtils.createRequest(getActivity(), "CSSERVICE/getContactUsList", object, false));
        }
    }

    @Override
    public final void onClick(View v) {
        final int viewId = v.getId();

        if(viewId == R.id.submit_btn) {
            ContactUsFragment frament = ContactUsFragment.newInstance(true);
            attachFragment(frament);
        }
    }

    @Override
    public final void markActive() {
        super.markActive();

        String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");

        JSONObject object = new JSONObject();
        try{
            object.put("memberUuid", memberUuid);

        }catch (Exception e) {
            e.printStackTrace();
        }

        runNetworkTask(AppUtils.createRequest(getActivity(), "CSSERVICE/getContactUsList", object, false));
    }


    @Override
    public final boolean handleApiResult(ApiResponse2 msg)  {
        super.handleApiResult(msg);

        try {
            if(msg.source.compareToIgnoreCase("CSSERVICE/getContactUsList")==0)
            {
                if (msg.isSuccess()) {
                    // If the body has no "list" array, getJSONArray throws, the catch returns
                    // false, and the previous shared items stay in place.
                    JSONArray menuListJArray = msg.body.getJSONArray("list");

                    // A new list replaces the shared one, so repeated fetches never append
                    // duplicates; an empty "list" array leaves it empty.
                    MenuManager.sharedItems  = new ArrayList<>();
                    for(int i = 0; i < menuListJArray.length(); ++i) {
                        InfoJsonModel infoJM = new InfoJsonModel(menuListJArray.getJSONObject(i), 0);
                        MenuManager.sharedItems.add(infoJM);
                    }

                    listAdapter.notifyDataSetChanged();
                }
                else {
                    // A special status asks the host to update; forbidden responses show nothing,
                    // and others show an error dialog with or without errorTitle.
                    if(msg.isSpecialStatus())
                        notifyHostUpdate();
                    else if(!msg.isForbidden()) {
                        if(TextUtils.isEmpty(msg.errorTitle))
                            DialogUtil.showOkDialog(2131820549, getActivity(), msg.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), msg.errorTitle, msg.errorMessage, 2131820549);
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
