/*
 * Lists the members of one activity for manual sign-in and lets the user filter them by keyword.
 * searchMembers posts the activity id and keyword to ACTIVITY/getActivitySignMember.
 * handleApiResult turns the returned list into GenericJsonModel items in members and tells the
 * adapter to refresh. The search runs on every resume, on the search button, and after a confirm
 * through ClearAndSearchListener, which first empties the keyword. Check-in replies are also
 * handled here and shown in a CheckInResultDialog, whose confirm clears the keyword and searches
 * again.
 */
package app.camera.ui;

import com.dorbeza.tcpassapp.tw.R;

import app.bank.MultiTypeAdapter;

import app.nav.ToolbarFragment;

import app.store.StoreActionDialog;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.ApiResponseBuilder;
import app.data.ApiResponse2;
import app.data.GenericJsonModel;
import app.common.util.AppUtils;
import app.util2.DialogUtil;

public class ManualSignFragment extends ToolbarFragment {

    public RecyclerView membersList;
    public MultiTypeAdapter membersAdapter;

    public TextView titleView;
    public TextView scanButton;
    public EditText keywordInput;

    public String actId;
    public String actTitle;
    public String signOut;

    /**
     * Stays null until the first successful search, and on each later success it is replaced with
     * a new list rather than appended to.
     */
    public ArrayList members = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup folder, Bundle save) {
        View root = inflater.inflate(R.layout.fragment_manual_sign, folder, false);

        // The arguments come from CheckInTabsFragment under the JO_KEY_ names.
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            actId = bundle.getString("JO_KEY_ID");
            actTitle = bundle.getString("JO_KEY_TITLE");
            signOut = bundle.getString("JO_KEY_SIGN_OUT");
        }

        root.findViewById(R.id.checkin_button_search).setOnClickListener(this);
        // The view with id dialog_text_cancel is kept as scanButton; a click on it opens the
        // prompt handled in onClick.
        scanButton = root.findViewById(R.id.dialog_text_cancel);
        titleView = root.findViewById(R.id.dialog_text_title);
        keywordInput = root.findViewById(R.id.checkin_input_search);
        titleView.setText(actTitle);
        scanButton.setOnClickListener(this);
        membersList = root.findViewById(R.id.checkin_list_members);
        membersList.setLayoutManager(new LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false));

        membersAdapter = new MultiTypeAdapter(this, requireContext());

        membersList.setAdapter(membersAdapter);

        return root;

    }

    /**
     * Empty override that does not call super, so the base class's hidden-state handling never
     * runs for this fragment.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
    }

    /**
     * The reply arrives later in handleApiResult, matched by the same path; an empty keyword is
     * sent as an empty string.
     */
    public final void searchMembers() {
        FragmentActivity activity = getActivity();
        String id = actId;
        String keyword = keywordInput.getText().toString();
        JSONObject body = new JSONObject();
        try {
            body.put("flag", "signMember");
            body.put("actId", id);
            body.put("keyWord", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiResponseBuilder path = AppUtils.createRequest(activity, "ACTIVITY/getActivitySignMember", body, true);
        runNetworkTask(path);
    }

    @Override
    public final void onClick(View source) {
        switch (source.getId()) {
            case R.id.dialog_text_cancel:
                Context context = requireContext();
                // The dialog's secondaryContent is set to a listener that clears the keyword and
                // searches again, and the dialog is then handed to DialogUtil.trackDialogSized.
                ConfirmListener clearListener = new ClearAndSearchListener(this);
                PromptDialog dialog = new PromptDialog(context);
                dialog.secondaryContent = clearListener;
                DialogUtil.trackDialogSized(dialog);
                break;
            case R.id.checkin_button_search://search
                searchMembers();
                break;
            case R.id.btn_clear:
                Context context2 = requireContext();
                DialogUtil.trackDialogSized(new StoreActionDialog(context2));
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This also runs on the first resume, so the list loads as soon as the screen appears.
        searchMembers(); // Refresh data
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            if (response.source.compareToIgnoreCase("ACTIVITY/getActivitySignMember") == 0) {
                if (response.isSuccess()) {
                    // getJSONArray throws when list is missing; the catch then returns false and
                    // members keeps its old value.
                    JSONArray array = response.body.getJSONArray("list");
                    members = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        GenericJsonModel item = new GenericJsonModel(json, 0);

                        members.add(item);
                    }

                    // The adapter is notified only after the whole list has been rebuilt.
                    membersAdapter.notifyDataSetChanged();
                } else {
                    // Failures follow the same order as the code screen: a special status asks the
                    // host to update, forbidden shows nothing, and anything else opens an error
                    // dialog.
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {

                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.string.lbl_ok, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(
                                    getActivity(),
                                    response.errorTitle,
                                    response.errorMessage,
                                    R.string.lbl_ok);
                        }
                    }
                }
            } else if (response.source.compareToIgnoreCase("ACTIVITY/activityCheckIn") == 0) {
                // A check-in reply shows statusTitle as both the dialog title and its status line,
                // with name in between.
                if (response.isSuccess()) {
                    JSONObject body = response.body;

                    // Each text is null when the body is null, when the key is missing or when it
                    // holds JSON null.
                    DialogUtil.trackDialogSized(new CheckInResultDialog(
                            requireContext(),
                            body != null && !body.isNull("statusTitle") ? body.optString("statusTitle", "") : null,
                            body != null && !body.isNull("name") ? body.optString("name", "") : null,
                            body != null && !body.isNull("statusTitle") ? body.optString("statusTitle", "") : null,
                            new ClearAndSearchListener(this)
                    ));

                    // A reply whose extra is input does not trigger a new search; a null extra
                    // throws here after the dialog is shown, and the method returns false.
                    if (!response.extra.equals("input")) {
                        searchMembers();
                    }
                } else {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {

                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.string.lbl_ok, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(
                                    getActivity(),
                                    response.errorTitle,
                                    response.errorMessage,
                                    R.string.lbl_ok);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }
}
