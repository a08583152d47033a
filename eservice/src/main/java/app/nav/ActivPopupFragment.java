/*
 * Collects up to three kinds of activity pop-ups for a logged-in user and shows them one at a
 * time. markActive sends up to three requests and raises pendingRequests once for each.
 * handleApiResult turns each answer into dialogs and then calls showDialogChain, which lowers the
 * count. When the count reaches zero, showDialogChain queues result dialogs, then prize dialogs,
 * then the ad overlay, and links them with DialogChainListener. Hiding the fragment unhooks those
 * listeners and dismisses every dialog.
 */
package app.nav;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.agreement.AgreementCallback;
import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.handler2.DelegatingHandler;
import app.home.LotteryPrizeDialog;
import app.home.LotteryResultDialog;
import app.locale.AppLanguage;
import app.marker.MarkerIconGenerator;
import app.menu.PreferenceStore;
import app.session.SessionManager2;
import app.ui2.ImageSlideDialog;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

public class ActivPopupFragment extends ThemedToolbarFragment {
    /**
     * Prize dialogs built from the getActivNotifyBingo answer; each successful answer replaces the
     * list rather than adding to it.
     */
    public ArrayList bingoDialogs;
    /**
     * Result dialogs built from the getActivNotifyFail answer; they come first in the chain.
     */
    public ArrayList notifyFailDialogs;
    /**
     * Parsed ad-overlay answer; the ad dialog is built from it only when its list is non-empty.
     */
    public AppHomeConfig adOverlayInfo;
    /**
     * Cleared at the start of markActive, so an ad from an earlier visit is not chained again.
     */
    public ImageSlideDialog adOverlayDialog;
    /**
     * The list last handed to the chain; dismissAllDialogs uses it to detach the chain listeners.
     */
    public ArrayList allDialogs;
    /**
     * Count of sent requests whose answers have not yet passed through showDialogChain; the chain
     * is built only when it drops to zero.
     */
    public int pendingRequests = 0;

    /**
     * Returns no view of its own; the superclass styles the toolbar and sends its status request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return null;
    }

    /**
     * Hiding the fragment tears down every pop-up that is showing or queued.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dismissAllDialogs();
        }
    }

    /** Once every pending request has answered, shows the collected dialogs one after another. */
    public final void showDialogChain() {
        // Each handled answer lowers the count by one. With three requests sent, the count goes 3,
        // 2, 1, 0, and only the last answer builds the chain, whichever endpoint it comes from.
        int remaining = this.pendingRequests - 1;
        this.pendingRequests = remaining;
        if (remaining == 0) {
            // The order of the adds sets the display order. Example: two results, one prize and an
            // ad give [result0, result1, prize0, ad].
            this.allDialogs = new ArrayList();
            ArrayList failDialogs = notifyFailDialogs;
            if (failDialogs != null) {
                this.allDialogs.addAll(failDialogs);
            }
            ArrayList prizeDialogs = bingoDialogs;
            if (prizeDialogs != null) {
                this.allDialogs.addAll(prizeDialogs);
            }
            ImageSlideDialog imageSlideDialog = this.adOverlayDialog;
            if (imageSlideDialog != null) {
                this.allDialogs.add(imageSlideDialog);
            }
            ArrayList dialogs = this.allDialogs;
            if (dialogs.size() != 0) {
                // Every dialog gets a listener that holds its own index and the shared list, so
                // dismissing result1 (index 1) moves on to prize0 (index 2).
                for (int i = 0; i < dialogs.size(); i++) {
                    ((Dialog) dialogs.get(i)).setOnDismissListener(new DialogChainListener(i, dialogs));
                }
                // Only the head is shown here; the rest follow through the dismiss listeners. An
                // empty list shows nothing.
                DialogUtil.showAndTrack((Dialog) dialogs.get(0));
            }
        }
    }

    /**
     * Detaches the chain before dismissing; otherwise each dismiss would fire its listener and
     * pass along the next dialog, which is about to be dismissed as well.
     */
    public final void dismissAllDialogs() {
        ArrayList dialogs = this.allDialogs;
        if (dialogs != null) {
            for (int i = 0; i < dialogs.size(); i++) {
                ((Dialog) this.allDialogs.get(i)).setOnDismissListener(new NoOpDismissListener());
            }
        }
        // Dismisses through the source lists rather than allDialogs, so dialogs that were built
        // but not yet chained are closed too.
        ArrayList prizeDialogs = this.bingoDialogs;
        if (prizeDialogs != null) {
            Iterator it = prizeDialogs.iterator();
            while (it.hasNext()) {
                ((LotteryPrizeDialog) it.next()).dismiss();
            }
        }
        ArrayList failDialogs = notifyFailDialogs;
        if (failDialogs != null) {
            Iterator it2 = failDialogs.iterator();
            while (it2.hasNext()) {
                ((LotteryResultDialog) it2.next()).dismiss();
            }
        }
        Dialog dialog = this.adOverlayDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Runs when the screen becomes active and does nothing unless the user is logged in. Each
     * request raises pendingRequests before it is sent, and its answer comes back through
     * handleApiResult.
     */
    @Override
    public void markActive() {
        super.markActive();
        if (SessionManager2.isLoggedIn()) {
            FragmentActivity activity;
            String sLoginCode;
            String sCode;
            boolean shouldCall = false;
            try {
                // Midnight today is compared with the yyyy-MM-dd date saved under AD_DATE/ plus
                // activId. If the saved date is today, midnight is not after it and no ad request
                // is sent; an earlier saved date, or none, lets the request through.
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                Date dateNow = cal.getTime();
                String dateText = PreferenceStore.getInstance().getString("AD_DATE/" + this.activId);
                Date dateSaved = null;
                if (InputTextUtils.isNotBlank(dateText)) {
                    dateSaved = sdfDate.parse(dateText);
                }
                // The ad overlay is requested at most once per day.
                if (dateSaved == null || dateNow.after(dateSaved)) {
                    shouldCall = true;
                }
            } catch (ParseException e) {
                // A saved date that does not parse is rethrown unchecked and ends markActive
                // before any request is sent.
                throw new RuntimeException(e);
            }

            this.adOverlayDialog = null;
            if (shouldCall) {
                this.pendingRequests++;
                activity = getActivity();
                sLoginCode = AppLanguage.savedLanguage().code;
                sCode = (String) AppConfig.getInstance().target;
                // The language code and target come from the saved language and the app config; a
                // failed put is only printed.
                JSONObject homeReqParams = new JSONObject();
                try {
                    homeReqParams.put("langCode", sLoginCode);
                    homeReqParams.put("target", sCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runNetworkTask(AppUtils.createRequest(activity, "COMMON/getActivAdOverlays", homeReqParams, false));
            }

            // The prize and result requests both need user info, whose sub value is sent as uuid.
            if (SessionManager2.getInstance().userInfo != null) {
                this.pendingRequests++;
                activity = getActivity();
                sLoginCode = AppLanguage.savedLanguage().code;
                sCode = (String) AppConfig.getInstance().target;
                String uuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
                JSONObject bingoReqParams = new JSONObject();
                try {
                    bingoReqParams.put("langCode", sLoginCode);
                    bingoReqParams.put("target", sCode);
                    bingoReqParams.put("uuid", uuid);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                runNetworkTask(AppUtils.createRequest(activity, "COMMON/getActivNotifyBingo", bingoReqParams, false));
            }

            // Without user info, only the ad request, if one was sent, is outstanding.
            if (SessionManager2.getInstance().userInfo == null) {
                return;
            }
            this.pendingRequests++;
            activity = getActivity();
            sLoginCode = AppLanguage.savedLanguage().code;
            sCode = (String) AppConfig.getInstance().target;
            String uuid2 = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
            JSONObject failReqParams = new JSONObject();
            try {
                failReqParams.put("langCode", sLoginCode);
                failReqParams.put("target", sCode);
                failReqParams.put("uuid", uuid2);
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
            runNetworkTask(AppUtils.createRequest(activity, "COMMON/getActivNotifyFail", failReqParams, false));
        }
    }

    /**
     * Dispatches on the answer's source, compared ignoring case. Each of the three branches ends
     * in showDialogChain, so every recognised answer counts down one pending request. An exception
     * while building is printed and the method returns false.
     */
    @Override
    public boolean handleApiResult(ApiResponse2 apiResponse) {
        int size;
        super.handleApiResult(apiResponse);
        try {
            if (apiResponse.source.compareToIgnoreCase("COMMON/getActivAdOverlays") == 0) {
                // An ad dialog is built only for a successful response with a non-empty list before
                // the fragment's state is saved. showDialogChain runs either way, so a failed
                // response still counts down.
                if (!isStateSaved() && apiResponse.isSuccess()) {
                    this.adOverlayInfo = new AppHomeConfig(apiResponse.body, 0);
                    if (this.adOverlayInfo.getListSize() > 0) {
                        this.adOverlayDialog = new ImageSlideDialog(getActivity(), this.activId, this.adOverlayInfo);
                        // The ad dialog gets activId and the parsed list, with a DelegatingHandler
                        // on this fragment as its listener.
                        this.adOverlayDialog.listener = new DelegatingHandler(this, 4);
                    }
                }
                showDialogChain();
            } else if (apiResponse.source.compareToIgnoreCase("COMMON/getActivNotifyFail") == 0) {
                // Unlike the other two branches, a failed result answer shows an error. A special
                // status goes to notifyHostUpdate and a forbidden one shows nothing. Any other
                // failure shows a message dialog with the title when there is one, or an OK dialog
                // with only the message.
                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                        }
                    }
                } else {
                    // size is the length of activNotifyInfos. It is 0 when the body is null, the
                    // key is missing or null, or the value is not an array, and zero entries leave
                    // an empty list.
                    JSONObject body = apiResponse.body;
                    if (body == null || body.isNull("activNotifyInfos")) {
                        size = 0;
                    } else {
                        JSONArray activNotifyInfos;
                        if (body == null || body.isNull("activNotifyInfos")) {
                            activNotifyInfos = null;
                        } else {
                            activNotifyInfos = body.optJSONArray("activNotifyInfos");
                        }
                        if (activNotifyInfos != null) {
                            size = activNotifyInfos.length();
                        } else {
                            size = 0;
                        }
                    }
                    // A fresh list replaces any dialogs from earlier answers; the array is looked
                    // up again for each index.
                    notifyFailDialogs = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        JSONArray activNotifyInfos;
                        if (body == null || body.isNull("activNotifyInfos")) {
                            activNotifyInfos = null;
                        } else {
                            activNotifyInfos = body.optJSONArray("activNotifyInfos");
                        }
                        JSONObject infoObject;
                        JsonModelBase info;
                        // An entry is wrapped as a BranchBankRecord only when it is a JSON object
                        // within range.
                        if (i >= 0 && activNotifyInfos != null && i < activNotifyInfos.length() && (infoObject = activNotifyInfos.optJSONObject(i)) != null) {
                            info = new BranchBankRecord(infoObject, 0);
                        } else {
                            info = null;
                        }
                        String lotteryNo = info.getString("lotteryNo");
                        String imageId = info.getString("imageIdPath");
                        String desc = info.getString("description");
                        String btnImgPath = info.getString("buttonImageIdPath");
                        String uuid = info.getString("pushUuid");
                        Context context = requireContext();
                        // The generator receives the fragment, the lottery number and the push
                        // uuid and is stored as the dialog's data. The image, description and
                        // button image fill the dialog's other fields.
                        MarkerIconGenerator callback = new MarkerIconGenerator(this, lotteryNo, uuid, 3);
                        LotteryResultDialog dialog = new LotteryResultDialog(context);
                        dialog.data = callback;
                        dialog.coverUrl = imageId;
                        dialog.title = desc;
                        dialog.bannerUrl = btnImgPath;
                        notifyFailDialogs.add(dialog);
                    }
                }
                showDialogChain();
            } else if (apiResponse.source.compareToIgnoreCase("COMMON/getActivNotifyBingo") == 0) {
                // A prize response that fails or arrives after the state is saved shows no error
                // and builds no dialogs.
                if (!isStateSaved() && apiResponse.isSuccess()) {
                    JSONObject body = apiResponse.body;
                    if (body == null || body.isNull("activNotifyInfos")) {
                        size = 0;
                    } else {
                        JSONArray activNotifyInfos;
                        if (body == null || body.isNull("activNotifyInfos")) {
                            activNotifyInfos = null;
                        } else {
                            activNotifyInfos = body.optJSONArray("activNotifyInfos");
                        }
                        if (activNotifyInfos != null) {
                            size = activNotifyInfos.length();
                        } else {
                            size = 0;
                        }
                    }
                    // A fresh list replaces earlier prize dialogs. Entries are read as in the
                    // result branch, but no push uuid is taken.
                    this.bingoDialogs = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        JSONArray activNotifyInfos;
                        if (body == null || body.isNull("activNotifyInfos")) {
                            activNotifyInfos = null;
                        } else {
                            activNotifyInfos = body.optJSONArray("activNotifyInfos");
                        }
                        JSONObject infoObject;
                        JsonModelBase info;
                        if (i >= 0 && activNotifyInfos != null && i < activNotifyInfos.length() && (infoObject = activNotifyInfos.optJSONObject(i)) != null) {
                            info = new BranchBankRecord(infoObject, 0);
                        } else {
                            info = null;
                        }
                        String lotteryNo2 = info.getString("lotteryNo");
                        String imageId2 = info.getString("imageIdPath");
                        String desc2 = info.getString("description");
                        String btnImgPath2 = info.getString("buttonImageIdPath");
                        Context context = requireContext();
                        // The callback carries the lottery number and is stored as the dialog's
                        // award info.
                        AgreementCallback callback = new AgreementCallback(this, lotteryNo2, 4, false);
                        LotteryPrizeDialog dialog = new LotteryPrizeDialog(context);
                        dialog.awardInfo = callback;
                        dialog.photoUrl = imageId2;
                        dialog.titleText = desc2;
                        dialog.badgeUrl = btnImgPath2;
                        this.bingoDialogs.add(dialog);
                    }
                }
                showDialogChain();
            }
            // true means the answer was handled, whether or not it produced dialogs. Sources other
            // than the three endpoints also return true without touching the pending count.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
