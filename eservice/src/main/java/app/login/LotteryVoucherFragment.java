/*
 * Shows a lottery voucher page for the lottery number passed under BUNDLE_KEY_LOTTERY_NO. Each
 * markActive posts LOTTERYINFO/getLotteryVoucher, and handleApiResult then rebuilds awardList from
 * the reply, fills the deadline, date, prize and description texts, and refreshes the
 * MultiTypeAdapter that was built with this fragment. The confirm button reads selectedAwards,
 * which this class itself only clears, and asks a yes/no question that quotes the points to spend.
 * A LOTTERYINFO/checkVoucherAwardNo reply shows its message and triggers a fresh voucher request.
 */
package app.login;

import app.session.SessionManager2;

import app.nav.ToolbarFragment;
import app.nav.DismissListener;

import app.invoice2.TextInputDialog;

import app.checkin.ClickActionListener;

import app.lottery.MultiTypeAdapter;

import app.data.JsonWrapper;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.BlockJsonModel;

import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import app.common.util.AppUtils;

import app.locale.AppLanguage;

import app.binding.BindingAdapters;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryVoucherFragment extends ToolbarFragment {
    /**
     * Read from the arguments in onCreateView and sent with every voucher request; it stays null
     * when no arguments were given.
     */
    public String lotteryNo;
    public TextInputDialog voucherPresenter;
    public TextView nameText, dateText, titleText, descriptionText;
    public MultiTypeAdapter voucherAdapter;
    public String awardId;
    public RecyclerView voucherRecyclerView;
    /**
     * awardId and acceptAwardType are replaced by each successful voucher reply that has a body.
     */
    public String acceptAwardType;
    /**
     * awardList holds one BlockJsonModel per reply entry, or null where an entry is not an object;
     * both lists are cleared before each successful voucher reply is parsed.
     */
    public final ArrayList awardList = new ArrayList<>();
    public final ArrayList selectedAwards = new ArrayList<>();
    /**
     * Fixed cost per selected award, used in onClick's point total.
     */
    public final int pointsPerAward = 500;

    /**
     * Reads lotteryNo, inflates the layout and fills the three header texts with empty
     * placeholders until the voucher reply supplies real values.
     */
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);

        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            lotteryNo = arguments.getString("BUNDLE_KEY_LOTTERY_NO");
        }

        View view = inflater.inflate(R.layout.fragment_lottery_voucher, container, false);

        setToolbarTheme(2);
        setScreenTitle(getString(R.string.lottery_voucher_title));
        setToolbarMenuVisible(false);

        setToolbarLeftButton(1, "");

        titleText = view.findViewById(R.id.go_title);
        titleText.setText(String.format(getString(R.string.lottery_redem_deadline), ""));

        dateText = view.findViewById(R.id.go_date);
        dateText.setText(String.format(getString(R.string.lottery_date), ""));

        nameText = view.findViewById(R.id.go_name);
        nameText.setText(String.format(getString(R.string.lottery_prize_name), ""));

        voucherAdapter = new MultiTypeAdapter(this, requireContext());

        voucherRecyclerView = view.findViewById(R.id.go_list);
        voucherRecyclerView.setAdapter(voucherAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(null, RecyclerView.VERTICAL, false);
        voucherRecyclerView.setLayoutManager(layoutManager);

        descriptionText = view.findViewById(R.id.go_description);

        Button submitButton = view.findViewById(R.id.btn_confirm);
        // The confirm button is the only view routed to onClick.
        submitButton.setOnClickListener(this);

        return view;
    }

    /**
     * Hides the toolbar extra on every visibility change, whether the fragment is being shown or
     * hidden.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setToolbarExtraVisible(false);
    }

    /**
     * Builds the request from the session user's sub, lotteryNo and the saved language code
     * through BindingAdapters.buildVoucherParams; userInfo is read from SessionManager2 on every
     * call.
     */
    public final void requestLotteryVoucher() {
        final String userId = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        final String langCode = AppLanguage.savedLanguage().code;
        runNetworkTask(AppUtils.createRequest(getActivity(), "LOTTERYINFO/getLotteryVoucher", BindingAdapters.buildVoucherParams(userId, lotteryNo, langCode), true));
    }

    /**
     * With no selected awards it shows the lottery_no_grant notice. Otherwise it asks the user to
     * confirm spending points, passing a ClickActionListener built with 8 and a DismissListener
     * built with 5 as the dialog's listeners.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_confirm) {
            if ((selectedAwards != null) && (selectedAwards.size() > 0)) {
                // For example, two selected awards give 2 × 500 = 1000, and the format receives
                // both the count and that total.
                int spendPoints = selectedAwards.size() * pointsPerAward;

                String label = String.format(getString(R.string.lottery_use_point_title),
                        selectedAwards.size(), spendPoints);

                DialogUtil.showYesNoDialog(requireContext(), label,
                        new ClickActionListener(this, 8),
                        new DismissListener(5),
                        R.style.base_dialog_title_hint);
            } else {
                DialogUtil.showOkDialog(R.style.base_dialog_title_hint, requireContext(), getString(R.string.lottery_no_grant));
            }
        }
    }

    /**
     * Reloads the voucher data every time the screen becomes active, which also empties
     * selectedAwards once the reply arrives.
     */
    @Override
    public final void markActive() {
        super.markActive();
        requestLotteryVoucher();
    }

    /**
     * Handles the voucher reply and the award-check reply, returning true for both; any exception
     * returns false, and other sources return true after the base class has seen them.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse) {

        super.handleApiResult(apiResponse);

        try {
            if (apiResponse.source.compareToIgnoreCase("LOTTERYINFO/getLotteryVoucher") == 0) {
                if (apiResponse.isSuccess()) {
                    // Both lists are cleared before parsing, so selections made against the
                    // previous list cannot survive a reload.
                    awardList.clear();

                    selectedAwards.clear();

                    JSONObject respObj = apiResponse.body;

                    if (null != respObj) {
                        AppHomeConfig lotteryObj = new AppHomeConfig(respObj, 18);

                        String redemDeadline = lotteryObj.getString("redemDeadline"); //兌換期限
                        String lotteryDate = lotteryObj.getString("lotteryDate"); //開獎日期
                        String awardName = lotteryObj.getString("awardName"); //抽獎獎項名稱
                        String agdListStr = lotteryObj.getString("lotteryAgdList");
                        // Entries are read only when lotteryAgdList is not blank and the list size
                        // is positive; otherwise awardList stays empty.
                        if (InputTextUtils.isNotBlank(agdListStr) && (lotteryObj.getListSize() > 0)) {
                            for (int i = 0; i < lotteryObj.getListSize(); i++) {
                                BlockJsonModel blockJsonModel = null;
                                JSONArray voucherAwardData = lotteryObj.getList();
                                // When the bounds or null checks fail, a null is added instead of
                                // the entry being skipped, so awardList keeps one slot for every
                                // index up to getListSize.
                                if ((i >= 0) && (null != voucherAwardData) && (i < voucherAwardData.length())) {
                                    JSONObject jsonObject = voucherAwardData.optJSONObject(i);
                                    if (null != jsonObject) {
                                        blockJsonModel = new BlockJsonModel(jsonObject, 0);
                                    }
                                }
                                awardList.add(blockJsonModel);
                            }
                        }
                        String awardDesc = lotteryObj.getString("awardDesc"); //說明

                        acceptAwardType = lotteryObj.getString("acceptAwardType");
                        awardId = lotteryObj.getString("awardId");

                        // Each text is replaced only when its value is not blank, so a missing
                        // field leaves the empty placeholder from onCreateView or the previous
                        // reply's value.
                        if (InputTextUtils.isNotBlank(redemDeadline))
                            titleText.setText(String.format(getString(R.string.lottery_redem_deadline), redemDeadline));
                        if (InputTextUtils.isNotBlank(lotteryDate))
                            dateText.setText(String.format(getString(R.string.lottery_date), lotteryDate));
                        if (InputTextUtils.isNotBlank(awardName))
                            nameText.setText(String.format(getString(R.string.lottery_prize_name), awardName));
                        if (InputTextUtils.isNotBlank(awardDesc))
                            descriptionText.setText(awardDesc);
                    }

                    // Runs even when the body is null, in which case the adapter redraws from the
                    // lists that were just cleared.
                    voucherAdapter.notifyDataSetChanged();
                } else {
                    // Special status asks the host to update, forbidden replies show nothing, and
                    // other failures show errorMessage, titled with errorTitle when one is
                    // present.
                    if (apiResponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse.errorTitle))
                            DialogUtil.showOkDialog(R.style.base_dialog_title_error, getActivity(), apiResponse.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.style.base_dialog_title_error);
                    }
                }
                return true;
            } else if (apiResponse.source.compareToIgnoreCase("LOTTERYINFO/checkVoucherAwardNo") == 0) {
                if (apiResponse.isSuccess()) {

                    // On success the text to show comes from errorMessage, and it is shown only
                    // when it is not blank.
                    String resultDesc = apiResponse.errorMessage;
                    if (InputTextUtils.isNotBlank(resultDesc))
                        DialogUtil.showOkDialog(R.style.base_dialog_title_error, getActivity(), resultDesc);

                    // The reload afterwards refreshes the award list and clears the current
                    // selection.
                    requestLotteryVoucher();
                } else if (apiResponse.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle))
                        DialogUtil.showOkDialog(R.style.base_dialog_title_error, getActivity(), apiResponse.errorMessage);
                    else
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.style.base_dialog_title_error);
                }
                return true;
            }
        } catch (Exception ex) {
            // Any exception from parsing or from the view updates is logged, and the reply is
            // reported as unhandled.
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
