/*
 * Screen where the user types an activity code, which is checked locally and then sent to the
 * ACTIVITY/chkActivityCode endpoint. On success a CheckInTabsFragment for that activity opens.
 * onClick builds the request and runNetworkTask sends it; the reply comes back through
 * handleApiResult, which matches it by its source path. handleApiResult passes the activity id,
 * title and sign-out value on as arguments. Hiding the screen hides the soft keyboard, and showing
 * it again restores its toolbar setup.
 */
package app.camera.ui;

import com.dorbeza.tcpassapp.tw.R;

import app.nav.ToolbarFragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import app.data.ApiResponse2;
import app.common.util.AppUtils;
import app.util2.DialogUtil;
import app.dynamite.DynamiteLoader;
import app.intent.IntentUtils2;

public class ActivityCodeFragment extends ToolbarFragment {

    public EditText codeInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup folder, Bundle save) {
        super.onCreateView(inflater, folder, save);

        View root = inflater.inflate(R.layout.fragment_activity_code, folder, false);

        setScreenTitle(getString(R.string.title_input_code));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(true);
        setToolbarBackVisible(false);

        codeInput = root.findViewById(R.id.home_text_code);

        // The fragment itself is the click listener, so taps arrive in onClick below, matched by
        // view id.
        root.findViewById(R.id.home_button_code).setOnClickListener(this);

        return root;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Leaving the screen dismisses the keyboard so it does not stay over the next screen;
        // getView is null-checked before its window token is used.
        if (hidden) {
            View view = getView();
            if (view != null) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE
                        );

                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            // Becoming visible again re-applies the same toolbar state that onCreateView sets.
            setToolbarBackVisible(false);
            setToolbarMenuVisible(true);
            setScreenTitle(getString(R.string.title_input_code));
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_button_code:
                StringBuilder stringBuilder = new StringBuilder();

                // Validation collects one line per failed check; an empty code field adds the
                // err_code line.
                if (IntentUtils2.isEmpty(codeInput)) {
                    stringBuilder.append(getString(R.string.err_code) + "\n");
                }

                String stringMessage = stringBuilder.toString();
                DynamiteLoader.logVerbose("onclick Message = " + stringMessage);

                // An empty message means every check passed; otherwise the collected lines are
                // shown in a warning dialog and nothing is sent.
                if (stringMessage.isEmpty()) {
                    FragmentActivity activity = getActivity();
                    String code = codeInput.getText().toString();
                    JSONObject body = new JSONObject();
                    // A failure while adding fields is only printed, and the request below is
                    // still sent with whatever fields were set.
                    try {
                        body.put("flag", "workCode");
                        body.put("workingCode", code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    app.data.ApiResponseBuilder path = AppUtils.createRequest(activity, "ACTIVITY/chkActivityCode", body, true);
                    runNetworkTask(path);
                } else {
                    DialogUtil.showMessageDialog(
                            getActivity(),
                            getString(R.string.warning),
                            stringMessage,
                            R.string.lbl_ok
                    );
                }

                break;
            default:
                break;
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            // Responses are matched case-insensitively by endpoint path; replies for other paths
            // fall through and still return true.
            if (response.source.compareToIgnoreCase("ACTIVITY/chkActivityCode") == 0) {
                if (response.isSuccess()) {
                    // Each getString throws if its key is missing, which lands in the catch below
                    // and makes the method return false without navigating.
                    String actId = response.body.getString("actId");
                    String actTitle = response.body.getString("actTitle");
                    String signOut = response.body.getString("signOut");

                    //transition to checkin tabs
                    Bundle bundle = new Bundle();
                    CheckInTabsFragment fragment = new CheckInTabsFragment();
                    bundle.putString("JO_KEY_ID", actId);
                    bundle.putString("JO_KEY_TITLE", actTitle);
                    bundle.putString("JO_KEY_SIGN_OUT", signOut);
                    fragment.setArguments(bundle);
                    registerFragment(fragment);
                } else {
                    // On failure, a special status asks the host to update, a forbidden status
                    // shows nothing here, and any other error opens a dialog with or without the
                    // server's title.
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
