/*
 * Base for the screens of the lottery refill flow, which share their state through the
 * TokenFetcher singleton. onCreateView copies the shared pendingList, lotteryData, lotteryInfo,
 * pendingItems and pendingInvoices. When pendingRefreshFlag is "Y" it fetches
 * "LOTTERYINFO/getPendingCol" first, rebuilds these values, stores them back and sets the flag to
 * "N". markActive runs the reloadData then resetFields hooks; subclasses also override saveInput
 * and validateInput. addActionButtons wires buttons to ClickActionListener action ids.
 * handleApiResult answers a "LOTTERYINFO/sendPendingInfo" submit with a success dialog that
 * returns to the ticket type page.
 */
package app.lottery.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.ReceiptLimitModel;
import app.data.RowJsonModel;
import app.nav.ResultCaptor;
import app.nav.ToolbarFragment;
import app.api.ApiClient;
import app.params.ParamsFactory;
import androidx.core.content.ContextCompat;
import app.session.TokenFetcher;
import app.util2.DialogUtil;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseLotteryFragment extends ToolbarFragment {
    /**
     * Queue of screens still to visit. pushNewFragment inserts at the front; ClickActionListener
     * removes and attaches index 0.
     */
    public ArrayList pendingList;
    /**
     * Record sent under "lotteryData" by the submit action, and written into by subclasses'
     * saveInput.
     */
    public ReceiptLimitModel lotteryData;
    public RowJsonModel lotteryInfo;
    public HashSet pendingInvoices;
    /**
     * Keys of the fields the user must refill; null is treated as nothing pending.
     */
    public HashSet pendingItems;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pendingList = (ArrayList) TokenFetcher.getInstance().pendingList;
        lotteryInfo = (RowJsonModel) TokenFetcher.getInstance().lotteryInfo;
        lotteryData = (ReceiptLimitModel) TokenFetcher.getInstance().lotteryData;
        pendingItems = (HashSet) TokenFetcher.getInstance().pendingItems;
        pendingInvoices = (HashSet) TokenFetcher.getInstance().pendingInvoices;
        // Writing the constant first lets a null flag count as "no refresh".
        if ("Y".equals((String) TokenFetcher.getInstance().pendingRefreshFlag)) {
            String lotteryNo = lotteryInfo.getString("lotteryNo");
            AtomicReference atomicReference = new AtomicReference();
            // ResultCaptor (kind 2) places the response in atomicReference, which is read straight
            // after execute returns.
            ApiClient.execute(AppUtils.createRequest(getActivity(), "LOTTERYINFO/getPendingCol", ParamsFactory.pendingColParams(lotteryNo), true), new ResultCaptor(atomicReference, 2));
            ApiResponse2 apiResponse = (ApiResponse2) atomicReference.get();

            // On failure, the cached values are kept and the flag stays "Y", so a later screen
            // tries again.
            if (apiResponse.isSuccess()) {
                try {
                    JSONObject bodyJSObj = apiResponse.body;
                    JSONObject lotteryDataJSObj = bodyJSObj.getJSONObject("lotteryData");
                    // The rebuilt record replaces the shared one, so the next screens see the
                    // server's current data.
                    lotteryData = new ReceiptLimitModel(lotteryDataJSObj, 6);
                    TokenFetcher.getInstance().lotteryData = lotteryData;
                    JSONArray pendingListJSArray = bodyJSObj.getJSONArray("pendingList");
                    JSONArray pendingInvListJSArray = bodyJSObj.getJSONArray("pendingInvList");
                    JSONObject  obj;
                    // An empty list clears the previous set. A malformed entry is skipped without
                    // dropping the others.
                    if (pendingListJSArray != null) {
                        pendingItems = new HashSet();
                        for (int i = 0; i < pendingListJSArray.length(); i++) {
                            try {
                                obj = pendingListJSArray.getJSONObject(i);
                                String item = obj.getString("pendingItem");
                                pendingItems.add(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Written back even when the list was absent, so the shared set and this field
                    // stay the same object.
                    TokenFetcher.getInstance().pendingItems = pendingItems;
                    if (pendingInvListJSArray != null) {
                        pendingInvoices = new HashSet();
                        for (int i = 0; i < pendingInvListJSArray.length(); i++) {
                            try {
                                obj = pendingInvListJSArray.getJSONObject(i);
                                String invUid = obj.getString("invoiceUid");
                                pendingInvoices.add(invUid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    TokenFetcher.getInstance().pendingInvoices = pendingInvoices;
                    // Set only after the whole body has parsed; an exception above leaves "Y" in
                    // place.
                    TokenFetcher.getInstance().pendingRefreshFlag = "N";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after the shared state is in place, so the toolbar base sees the loaded values.
        super.onCreateView(inflater, container, savedInstanceState);


        // Returns no view; subclasses inflate their own layout after calling this method.
        return null;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Restores this flow's toolbar whenever the screen becomes visible again, because another
        // screen may have changed it.
        super.onHiddenChanged(hidden);

        if (!hidden) {
            setToolbarMenuVisible(false);
            setToolbarLeftButton(1, "");
            setScreenTitle(getString(R.string.title_BIND_BANK_ACCOUNT));
        }
    }

    public void reloadData() {
    }

    /**
     * Reload comes before reset, so resetFields can clear values that reloadData has just shown
     * for pending fields.
     */
    @Override
    public void markActive() {
        super.markActive();
        reloadData();
        resetFields();
    }

    public void resetFields() {
    }

    public void saveInput() {
    }

    /**
     * Screens with nothing to check simply save and pass.
     */
    public boolean validateInput() {
        saveInput();
        return true;
    }

    /**
     * The position is ignored; any selection queues this screen.
     */
    @Override
    public final void onSelected(int position) {
        pushNewFragment();
    }

    /**
     * Makes a fresh instance of the runtime class by reflection, so each subclass needs a public
     * no-argument constructor. It goes to the front only when the list is empty or its head is
     * another class. For example, [A] with current B becomes [B', A], while [A] with current A
     * stays [A]. The loading indicator is hidden even when creation fails.
     */
    public final void pushNewFragment() {
        try {
            BaseLotteryFragment pushObj = (BaseLotteryFragment) getClass().newInstance();
            if (pendingList.isEmpty()) {
                pendingList.add(pushObj);
            } else {
                BaseLotteryFragment firstObj = (BaseLotteryFragment) pendingList.get(0);
                if (firstObj.getClass() != getClass())
                    pendingList.add(0, pushObj);
            }
            TokenFetcher.getInstance().pendingList = pendingList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideHostLoading();
    }

    @Override
    public boolean handleApiResult(ApiResponse2 apiResponse) {
        // The parent's result is ignored; this method returns false only when its own handling
        // throws.
        super.handleApiResult(apiResponse);
        try {
            // Only the submit reply is handled here; other sources return true untouched.
            if (apiResponse.source.compareToIgnoreCase("LOTTERYINFO/sendPendingInfo") == 0) {
                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.CustomAlertDialog, getActivity(), apiResponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.style.CustomAlertDialog);
                        }
                    }
                } else {
                    // Confirming runs DialogActionListener 0, which drops the shared session and
                    // shows the ticket type page.
                    DialogUtil.showConfirmDialog(requireContext(), getString(R.string.msg_refill_success), new DialogActionListener(this, 0), R.style.CustomAlertDialog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public final void addActionButtons(LinearLayout actionContainer) {
        // Clears old buttons so that repeated calls do not stack duplicates.
        actionContainer.removeAllViews();

        // With screens queued, the row gets action 0 and action 3 (btn_close), and action 3 opens
        // the queue's head. With no screens queued, it gets action 0, action 1 (btn_previous),
        // which submits, and action 2 (btn_save), which asks to refill.
        if (!pendingList.isEmpty()) {
            actionContainer.addView(createActionButton());

            ColorStateList colorStateList = ColorStateList.valueOf(requireContext().getColor(R.color.color_primary_deep_red));
            Button closeBtn = new Button(requireContext());
            closeBtn.setLayoutParams(createButtonLayoutParams());
            closeBtn.setText(getString(R.string.btn_close));
            closeBtn.setTextColor(requireContext().getColor(R.color.colorPrimary));
            closeBtn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_primary_border));
            closeBtn.setBackgroundTintList(colorStateList);
            closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_size));
            closeBtn.setOnClickListener(new ClickActionListener(this, 3));
            actionContainer.addView(closeBtn);
        } else {
            actionContainer.addView(createActionButton());

            ColorStateList colorStateList = ColorStateList.valueOf(requireContext().getColor(R.color.color_primary_deep_red));
            Button prevBtn = new Button(requireContext());
            prevBtn = new Button(requireContext());
            prevBtn.setLayoutParams(createButtonLayoutParams());
            prevBtn.setText(getString(R.string.btn_previous));
            prevBtn.setTextColor(requireContext().getColor(R.color.colorPrimary));
            prevBtn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_primary_border));
            prevBtn.setBackgroundTintList(colorStateList);
            prevBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_size));
            prevBtn.setOnClickListener(new ClickActionListener(this, 1));
            actionContainer.addView(prevBtn);

            colorStateList = ColorStateList.valueOf(requireContext().getColor(R.color.color_primary_deep_red));
            Button saveBtn = new Button(requireContext());
            saveBtn = new Button(requireContext());
            saveBtn.setLayoutParams(createButtonLayoutParams());
            saveBtn.setText(getString(R.string.btn_save));
            saveBtn.setTextColor(requireContext().getColor(R.color.colorPrimary));
            saveBtn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_primary_border));
            saveBtn.setBackgroundTintList(colorStateList);
            saveBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_size));
            saveBtn.setOnClickListener(new ClickActionListener(this, 2));
            actionContainer.addView(saveBtn);
        }
    }

    /**
     * The shared first button, labelled btn_next, runs action 0, which queues the current screen.
     */
    public final Button createActionButton() {
        ColorStateList colorStateList = ColorStateList.valueOf(requireContext().getColor(R.color.color_primary_deep_red));
        Button nextBtn = new Button(requireContext());
        nextBtn.setLayoutParams(createButtonLayoutParams());
        nextBtn.setText(getString(R.string.btn_next));
        nextBtn.setTextColor(requireContext().getColor(R.color.colorPrimary));
        nextBtn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_primary_border));
        nextBtn.setBackgroundTintList(colorStateList);
        nextBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_size));
        nextBtn.setOnClickListener(new ClickActionListener(this, 0));
        return nextBtn;
    }

    public static LinearLayout.LayoutParams createButtonLayoutParams() {
        // Width 0 with weight 1 gives each button an equal share of the row; -2 is WRAP_CONTENT
        // for the height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,-2, 1.0f);
        // Margins are in pixels: 5 on the left and right, none on the top and bottom.
        params.setMargins(5, 0,5, 0);
        return params;
    }


    public final boolean isPendingItem(String key) {
        if (pendingItems != null)
            return pendingItems.contains(key);

        return false;
    }

    /**
     * Returns false for a null set or an empty key array, and true as soon as one key is present.
     */
    public final boolean containsAnyPendingItem(String[] keyArray) {
        if (pendingItems == null)
            return false;

        for (String key : keyArray) {
            if (pendingItems.contains(key))
                return true;
        }

        return false;
    }
}
