/*
 * Runs one of four click actions, chosen by the int fixed at construction: show an invoice summary
 * dialog, send an activity check-in request, open a browser page for a branch record, or start an
 * activity from an Intent. The first constructor stores an adapter or fragment with a JSON record.
 * The second stores a Context and an Intent in the same two Object fields. Each branch casts the
 * fields back to the types it expects, so a mismatched type and pair fails with ClassCastException
 * on click.
 */
package app.bank;

import com.dorbeza.tcpassapp.tw.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.banner.HomeFragment2;
import app.camera.ui.ManualSignFragment;
import app.common.util.AppUtils;
import app.data.BranchBankRecord;
import app.data.GenericJsonModel;
import app.data.JsonModelBase;
import app.data.RawJsonRecord;
import app.dynamite.DynamiteLoader;
import app.ui.BrowserFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Holds a MultiTypeAdapter for types 0 and 1, a HomeFragment2 for type 2, and the Intent when
     * built by the second constructor.
     */
    public final Object adapterRef;
    public final Object source;
    public final int flag;

    public ActionClickListener(Object adapterRef, JsonModelBase source, int actionType) {
        this.flag = actionType;

        this.adapterRef = adapterRef;
        this.source = source;

    }

    /**
     * The roles swap here: the Context goes into source and the Intent into adapterRef, matching
     * the casts in the default branch.
     */
    public ActionClickListener(Context context, Intent intent) {
        this.flag = 3;
        this.source = context;
        this.adapterRef = intent;


    }

    @Override
    public final void onClick(View v) {
        switch (flag) {
            case 0: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) adapterRef;
                Context context = ((LotteryInvoiceFragment) adapter.data).getContext();
                // The format string is filled with four arguments in order: invoice number,
                // invoice date, seller name and actual paid amount.
                String format = ((LotteryInvoiceFragment) adapter.data).getString(2131755439);
                Object[] args = new Object[4];
                JsonModelBase record = (RawJsonRecord) source;
                args[0] = record.getString("invoiceNo");
                args[1] = record.getString("invoiceDate");
                args[2] = record.getString("sellerName");
                args[3] = record.getString("actualPayAmt");
                DialogUtil.showOkDialog(R.style.AppDialog_Blue_Progress, context, String.format(format, args));
                break;
            }
            case 1: {
                ManualSignFragment fragment = (ManualSignFragment) ((MultiTypeAdapter) adapterRef).data;
                JsonModelBase model = (GenericJsonModel) source;
                String sub = model.getString("sub");
                String name = model.getString("name");
                // The check-in body combines the record's sub with the fragment's actId, and the
                // record's name travels as the request extra.
                fragment.runNetworkTask(AppUtils.createRequestWithExtra(fragment.getActivity(), "ACTIVITY/activityCheckIn",
                        DynamiteLoader.createActJson(sub, fragment.actId), true, name));
                break;
            }
            case 2: {
                HomeFragment2 fragment = (HomeFragment2) adapterRef;
                fragment.registerFragment(BrowserFragment.newInstance(
                        InputTextUtils.formatResourceMessage(fragment.getContext(), fragment.getString(2131756211)),
                        fragment.getString(2131756133), "&uuid=" + ((BranchBankRecord) source).getString("uuid"), false));
                break;
            }
            // Reached for type 3 and any unmatched value; when no app can handle the Intent, the
            // error is logged instead of crashing.
            default:
                try {
                    ((Context) source).startActivity((Intent) adapterRef);
                } catch (ActivityNotFoundException e) {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                }
                break;
        }
    }
}
