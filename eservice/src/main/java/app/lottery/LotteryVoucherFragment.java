/*
 * Shows the vouchers of one lottery, identified by the lotteryNo argument, so the user can pick
 * some to redeem. Each markActive requests LOTTERYINFO/getLotteryVoucher, and handleApiResult
 * turns the reply into voucherItems, header texts and an adapter refresh. Checkboxes built with
 * kind 0 add and remove value strings in selectedIds, which the submit button counts before it
 * opens a confirmation dialog. A successful LOTTERYINFO/checkVoucherAwardNo reply shows its
 * message and reloads, and each reload clears the selection.
 */
package app.lottery;

import com.dorbeza.tcpassapp.tw.R;

import app.session.SessionManager2;

import app.nav.ToolbarFragment;

import app.invoice2.TextInputDialog;

import app.checkin.ClickActionListener;

import app.nav.DismissListener;

import app.common.util.AppUtils;

import app.data.AppHomeConfig;
import app.data.BlockJsonModel;
import app.data.JsonWrapper;
import app.data.ApiResponse2;

import app.locale.AppLanguage;

import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import app.binding.BindingAdapters;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryVoucherFragment extends ToolbarFragment {

    /**
     * Built with this fragment as its source, which CheckedChangeListener casts back to reach
     * selectedIds.
     */
    public MultiTypeAdapter adapter;
    public TextInputDialog voucherInfo;

    public TextView deadlineText, dateText, awardNameText, awardDescText;
    public RecyclerView voucherList;
    public Button submitButton;

    /**
     * acceptType and awardId are overwritten by every successful voucher load; lotteryNo comes
     * only from the fragment arguments.
     */
    public String acceptType, awardId, lotteryNo;

    /**
     * One entry per position of the reply's list; an entry is null when that array element is not
     * a JSON object, so positions stay aligned.
     */
    public final ArrayList voucherItems = new ArrayList();
    /**
     * Value strings of the checked voucher boxes; emptied on every successful load, so a reload
     * always starts with nothing selected.
     */
    public final ArrayList selectedIds = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_lottery_voucher, parent, false);
        // Without arguments lotteryNo stays null and is passed on unchanged to the request
        // parameters.
        if (this.getArguments() != null) {
            this.lotteryNo = this.getArguments().getString("BUNDLE_KEY_LOTTERY_NO");
        }

        this.setToolbarMenuVisible(false);
        this.setToolbarLeftButton(1, "");
        this.setScreenTitle(this.getString(R.string.label_voucher));

        ColorStateList backTint = ColorStateList.valueOf(this.requireContext().getColor(R.color.open_sans_color));

        this.deadlineText = view.findViewById(R.id.lotteryPrizeDeadline);
        // Formatting with an empty argument shows the bare label until the reply supplies a value.
        this.deadlineText.setText(String.format(this.getString(R.string.value_deadline), ""));

        this.dateText = view.findViewById(R.id.tvDate);
        this.dateText.setText(String.format(this.getString(R.string.value_lottery_date), ""));

        this.awardNameText = view.findViewById(R.id.tvName);
        this.awardNameText.setText(String.format(this.getString(R.string.value_gift), ""));

        this.adapter = new MultiTypeAdapter(this, this.requireContext());
        this.voucherList = view.findViewById(R.id.lotteryVoucherList);
        this.voucherList.setAdapter(this.adapter);
        // Orientation 1 is LinearLayoutManager.VERTICAL and false means the list is not reversed.
        this.voucherList.setLayoutManager(new LinearLayoutManager(null, 1, false));

        this.awardDescText = view.findViewById(R.id.lotteryPrizeDes);

        this.submitButton = view.findViewById(R.id.btnSubmit);
        this.submitButton.setBackgroundTintList(backTint);
        // Routes submit clicks to onClick below.
        this.submitButton.setOnClickListener(this);

        RelativeLayout textDone = view.findViewById(R.id.voucherBtnTxtDoneStub);
        textDone.setBackgroundTintList(backTint);
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs whenever the hidden state flips in either direction, so the back button stays
        // hidden.
        this.setToolbarBackVisible(false);
    }

    public final void loadVoucher() {
        // The user's "sub" value, the lottery number and the saved language code form the request
        // body.
        String sub = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject url = BindingAdapters.buildVoucherParams(sub, this.lotteryNo, AppLanguage.savedLanguage().code);
        // This path string is the key that handleApiResult compares against, so both must stay
        // identical.
        this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "LOTTERYINFO/getLotteryVoucher", url, true));
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            // Only a non-empty selection reaches the confirmation dialog; otherwise the user is
            // told to select a voucher.
            if (selectedIds != null && selectedIds.size() > 0) {
                // The selection count fills the message, so three checked boxes put 3 into the
                // format; ClickActionListener kind 6 receives the confirm action.
                DialogUtil.showYesNoDialog(this.requireContext(), String.format(this.getString(R.string.msg_gift_receipt), this.selectedIds.size()),
                        new ClickActionListener(this, 6), new DismissListener(5), 2131820549);
            } else {
                DialogUtil.showOkDialog(2131820549, this.requireContext(), this.getString(R.string.msg_select_voucher));
            }
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Every activation reloads, which also discards any earlier selection.
        this.loadVoucher();
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);

        try {
            // Sources are matched case-insensitively against the request path; replies for other
            // paths fall through and return true.
            if (response.source.compareToIgnoreCase("LOTTERYINFO/getLotteryVoucher") == 0) {
                if (response.isSuccess()) {
                    // Both lists are cleared before parsing, so a null body still leaves an empty
                    // list and no stale selection.
                    this.voucherItems.clear();
                    this.selectedIds.clear();
                    JSONObject list = response.body;
                    if (list != null) {
                        AppHomeConfig nullsList;
                        BlockJsonModel current;
                        JSONObject temp;

                        AppHomeConfig bean = new AppHomeConfig(list, 18);
                        String deadlineOrg = bean.getString("redemDeadline");
                        String redemDate = bean.getString("lotteryDate");
                        String name = bean.getString("awardName");
                        // The loop runs only when lotteryAgdList is non-blank and getListSize is
                        // positive.
                        if (InputTextUtils.isNotBlank(bean.getString("lotteryAgdList")) && bean.getListSize() > 0)
                            for (int i = 0; i < bean.getListSize(); ++i) {
                                nullsList = bean;
                                current = null;
                                JSONArray temp1 = nullsList.getList();
                                // The list is fetched again on each pass and the index is
                                // bounds-checked; with elements [object, string, object] the
                                // result is [model, null, model].
                                if (i >= 0 && temp1 != null && i < temp1.length()) {
                                    temp = temp1.optJSONObject(i);
                                    if (temp != null)
                                        current = new BlockJsonModel(temp, 0);
                                }
                                this.voucherItems.add(current);
                            }

                        String awardDescOrg = bean.getString("awardDesc");
                        this.acceptType = bean.getString("acceptAwardType");
                        this.awardId = bean.getString("awardId");

                        // Each header text changes only for a non-blank value, so a blank field
                        // keeps the placeholder or the previous load's text.
                        if (InputTextUtils.isNotBlank(deadlineOrg))
                            this.deadlineText.setText(String.format(this.getString(R.string.value_deadline), deadlineOrg));
                        if (InputTextUtils.isNotBlank(redemDate))
                            this.dateText.setText(String.format(this.getString(R.string.value_lottery_date), redemDate));
                        if (InputTextUtils.isNotBlank(name))
                            this.awardNameText.setText(String.format(this.getString(R.string.value_gift), name));
                        if (InputTextUtils.isNotBlank(awardDescOrg))
                            this.awardDescText.setText(awardDescOrg);
                    }
                    // Runs even for a null body so the adapter redraws the cleared list.
                    this.adapter.notifyDataSetChanged();
                } else if (response.isSpecialStatus()) {
                    // A special status defers to the host instead of showing a dialog, and a
                    // forbidden reply shows nothing.
                    this.notifyHostUpdate();
                } else if (!response.isForbidden()) {
                    // Without an error title a plain OK dialog shows just the message; with one, a
                    // titled dialog is used.
                    if (TextUtils.isEmpty(response.errorTitle))
                        DialogUtil.showOkDialog(2131820549, this.getActivity(), response.errorMessage);
                    else
                        DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                }
            } else if (response.source.compareToIgnoreCase("LOTTERYINFO/checkVoucherAwardNo") == 0) {
                if (response.isSuccess()) {
                    // On success the server's message text arrives in the errorMessage field and
                    // is shown only when non-blank.
                    final String success = response.errorMessage;

                    if (InputTextUtils.isNotBlank(success))
                        DialogUtil.showOkDialog(2131820549, this.getActivity(), success);

                    // Reloading after a successful check refreshes the list and clears
                    // selectedIds.
                    this.loadVoucher();
                } else if (response.isSpecialStatus()) {
                    this.notifyHostUpdate();
                } else if (!response.isForbidden()) {
                    if (TextUtils.isEmpty(response.errorTitle))
                        DialogUtil.showOkDialog(2131820549, this.getActivity(), response.errorMessage);
                    else
                        DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                }
            }

        } catch (Exception e) {
            // Any exception during handling is logged and reported as false; every other path
            // returns true.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
