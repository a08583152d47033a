/*
 * Handles the positive button of a home-page dialog, picking one of three actions by the type
 * given at construction. Type 0 shows the cloud-invoice binding page, type 1 chooses a member or
 * invoice page from the session's user info, and any other value sends an unbind request for that
 * user. Each branch reads SessionManager2's userInfo when the click happens.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.session.SessionManager2;

import app.common.util.AppUtils;
import app.data.JsonWrapper;
import app.invoice2.CloudBindFragment;
import app.banner.MemberInfoFragment;
import app.nav.BaseFragment;
import app.ui.ChangeSubWebFragment;

import org.json.JSONObject;
import app.common.util.AppHelpers;

/**
 * 首頁 Dialog 的按鈕點擊監聽器。
 *
 * <p>依 {@code type} 欄位決定按鈕動作。
 */
public final class FragmentActionListener implements DialogInterface.OnClickListener {



    /**
     * 0 opens cloud binding, 1 opens a member-related page, any other value sends
     * INVOICE/unBindCloudAct.
     */
    public final int type;
    public final HomeFragment2 fragment;

    public FragmentActionListener(HomeFragment2 fragment, int type) {
        this.type= type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                // 開啟雲端發票綁定頁
                String tag0= CloudBindFragment.class.getName();
                fragment.showPageByTag(tag0);
                break;
            case 1:
                // 依會員 type 與 isTaiwanese 決定開啟的頁面
                BaseFragment base = this.fragment;
                // A member type of "0" opens MemberFragment marked as first when AppHelpers.activityType is 2, and
                // ChangeSubWebFragment otherwise.
                if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(0))) {
                    // With activityType 2, InvoiceSearchFragment is attached with
                    // BUNDLE_KEY_IS_FIRST set, and the break stops ChangeSubWebFragment from being
                    // shown as well.
                    if (AppHelpers.activityType == 2) {
                        Bundle bd = new Bundle();
                        bd.putBoolean("BUNDLE_KEY_IS_FIRST", true);
                        InvoiceSearchFragment fragmentTmp2 = new InvoiceSearchFragment();
                        fragmentTmp2.setArguments(bd);
                        base.attachFragment(fragmentTmp2);
                        break;
                    }
                    base.showPageByTag(ChangeSubWebFragment.class.getName());
                    break;
                }
                // Users whose type is not "0" all reach MemberInfoFragment; isTaiwanese only
                // decides whether BUNDLE_KEY_TYPE is 1 or 2.
                if (((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese")) {
                    Bundle args = new Bundle();
                    args.putInt("BUNDLE_KEY_TYPE", 1);
                    args.putBoolean("BUNDLE_KEY_IS_FIRST", true);
                    MemberInfoFragment fragmentTmp = new MemberInfoFragment();
                    fragmentTmp.setArguments(args);
                    base.attachFragment(fragmentTmp);
                    break;
                }
                Bundle args2 = new Bundle();
                args2.putInt("BUNDLE_KEY_TYPE", 2);
                args2.putBoolean("BUNDLE_KEY_IS_FIRST", true);
                MemberInfoFragment fragmentTmp3 = new MemberInfoFragment();
                fragmentTmp3.setArguments(args2);
                base.attachFragment(fragmentTmp3);
                break;
            default:
                // 以會員 type 送出 INVOICE/unBindCloudAct 請求
                HomeFragment2 hf = this.fragment;
                // The user's type string is sent unchanged as the "type" field of the request
                // body.
                String emailType = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type");
                Context hfContext = hf.requireContext();
                JSONObject req = new JSONObject();
                // A JSONException here is only logged, and the request below is still sent with
                // whatever the body holds.
                try {
                    req.put("type", emailType);
                } catch (Exception e) { e.printStackTrace(); }
                // requireContext throws if the fragment is no longer attached, so this branch
                // needs a live fragment when the button is pressed.
                hf.runNetworkTask(AppUtils.createRequest(hfContext, "INVOICE/unBindCloudAct", req, true));
                break;

        }
    }
}
