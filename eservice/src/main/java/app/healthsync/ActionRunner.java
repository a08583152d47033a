/*
 * Routes three asynchronous callbacks to screen and camera objects through one holder class. Each
 * callback casts the held receiver and argument to its own types, so an instance must be built
 * with objects matching the callback it will serve. The award callback sends a check request, the
 * task callback closes camera images, and the error callback reloads place info and shows a
 * message.
 */
package app.healthsync;

import app.session.SessionManager2;

import app.result.ResultCallback;

import android.media.Image;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;

import app.data.ApiResponse2;

import app.invoice.lottery.LotteryInvoiceFragment;
import app.invoice2.ValueCallback2;

import app.checkin.CheckInPlaceFragment;

import app.common.util.AppUtils;

import app.util2.DialogUtil;

import app.params.ParamsFactory;


public final class ActionRunner implements ResultCallback, ValueCallback2, OnCompleteListener {
    // Selects which of the callbacks this instance performs.
    public final int kind;

    public final Object receiver;
    public final Object argument;

    public ActionRunner(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * The receiver must be a LotteryInvoiceFragment and the argument an ApiResponse2 whose body
     * holds "awardId".
     */
    @Override
    public void onResult(String awardNo) {
        ApiResponse2 response = (ApiResponse2) this.argument;
        LotteryInvoiceFragment fragment = (LotteryInvoiceFragment) this.receiver;
        // If "awardId" or the session's "sub" cannot be read, the request is never sent and the
        // exception is only printed.
        try {
            String awardType = fragment.acceptAwardType;
            String awardId = response.body.getString("awardId");
            String invoiceNo = fragment.invoiceId;
            fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(), "LOTTERYINFO/checkAwardNo",
                    ParamsFactory.checkAwardParams(SessionManager2.getInstance().userInfo.getString("sub"),
                            awardType, awardNo, awardId, invoiceNo),
                    true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called whether the task succeeded or failed, so both images are released either way.
     */
    @Override
    public void onComplete(Task task) {
        // Closes both held objects, the receiver first.
        ((Image) this.receiver).close();
        ((ImageProxy) this.argument).close();
    }

    @Override
    public void onError() {
        // The place info is requested again before the error dialog shows the response's message.
        CheckInPlaceFragment checkInPlaceFragment = (CheckInPlaceFragment) this.receiver;
        checkInPlaceFragment.requestPlaceInfo();
        DialogUtil.showOkDialog(2131820548, checkInPlaceFragment.getActivity(), ((ApiResponse2) this.argument).errorMessage);
    }
}
