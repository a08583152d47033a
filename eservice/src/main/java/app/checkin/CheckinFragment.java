/*
 * Loads and shows the user's check-in progress and opens the award detail for a won lottery.
 * markActive sends "CHECKIN/getCheckInPlace". handleApiResult turns that response into a
 * StageConfig, rebuilds the row list, updates the stage header and stores the lottery number and
 * won flag. When a lottery number is present, a second request fetches the won-lottery list, and
 * the row matching that number becomes lotteryItem. onClick on the lottery area needs all three of
 * those values and then opens AwardDetailFragment through the host DrawerBaseActivity.
 */
package app.checkin;

import com.dorbeza.tcpassapp.tw.R;

import app.bank.MultiTypeAdapter;

import app.state.CameraStateMachine;

import app.config.AppConfig;

import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.RowJsonModel;
import app.data.SimpleJsonModel;
import app.data.StageConfig;

import app.lottery.AwardDetailFragment;

import app.locale.ActivMenuHelper;
import app.locale.AppLanguage;

import app.common.util.AppUtils;

import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import app.nav.ThemedToolbarFragment;

import app.session.SessionManager2;

import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "打卡活动"页面。
 * 展示签到进度列表、阶段状态、以及活动抽奖入口。
 * 底部Tab菜单之一。
 *
 * Bottom tab: "Check-In" activity page. Shows check-in progress list,
 * stage status, and activity lottery entry.
 */
public class CheckinFragment extends ThemedToolbarFragment {

    /**
     * Both icons are made visible and the stage icon tinted only by updateStage, once the
     * checked-in amount reaches the first stage condition.
     */
    public ImageView checkIcon;
    public ImageView stageIcon;
    public TextView stageText;
    public RecyclerView checkinRecycler;

    /**
     * Built with this fragment and the context, then attached to the vertical recycler in
     * onCreateView.
     */
    public MultiTypeAdapter checkinAdapter;

    /**
     * Row models for the list. handleApiResult clears it before each rebuild by buildCheckinList,
     * so rows never pile up across refreshes; an entry can be null when a checkinList element is
     * not a JSON object.
     */
    public final ArrayList checkinItems = new ArrayList();
    /**
     * Set only when a won-lottery row's lotteryNo equals lotteryNo. It is reset to null on every
     * successful check-in response, so clicks stay inert until the second response matches.
     */
    public RowJsonModel lotteryItem;

    /**
     * Defaults of "" and "N" fail the checks in onClick, so the lottery area does nothing before
     * the first response arrives.
     */
    public String lotteryNo = "";
    public String lotteryWon = "N";

    public RelativeLayout lotteryLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.ens002, container, false);

        lotteryLayout = (RelativeLayout) view.findViewById(R.id.lotteryLayout);
        lotteryLayout.setOnClickListener(this);

        // With the feature flag off, the layout keeps its own background and no check-in request
        // is ever sent from markActive.
        if (AppConfig.getInstance().isFeatureEnabled()) {
            lotteryLayout.setBackgroundColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
        }

        checkIcon = (ImageView) view.findViewById(R.id.checkIcon);
        stageIcon = (ImageView) view.findViewById(R.id.stageIcon);
        stageText = (TextView) view.findViewById(R.id.stageText);

        checkinRecycler = (RecyclerView) view.findViewById(R.id.checkinRecycler);

        checkinAdapter = new MultiTypeAdapter(this, requireContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        checkinRecycler.setLayoutManager(layoutManager);
        checkinRecycler.setAdapter(checkinAdapter);

        return view;
    }

    /**
     * Each time the tab is shown again, this re-selects its bottom menu item and clears the
     * toolbar's left button and logo.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((DrawerBaseActivity) getActivity()).selectBottomItem(R.id.menu_activf003);
            setToolbarLeftButton(-1, "");
            setToolbarLogoVisible(false);
        }
    }

    /**
     * Switches the header between the reached and not-reached stage states. An "amount" that is
     * not a number throws, and handleApiResult's catch absorbs it.
     */
    public final void updateStage(StageConfig config) {

        String amount = config.getString("amount");

        int amountInt = Integer.parseInt(amount);

        final JSONObject jo = config.json;
        if (jo != null && !jo.isNull("checkinList")) {
            JSONArray ja = null;
            if (jo != null && !jo.isNull("checkinList")) {
                ja = jo.optJSONArray("checkinList");
            }
            if (ja != null) {
                ja.length();
            }
        }

        // At least one stage condition is required, because the first one is the threshold that
        // unlocks the lottery.
        final ArrayList<Integer> targetDates = config.stageConditions;

        final int condition1 = targetDates.get(0);

        String stageMsg1 = config.getString("stageMsg1");
        String stageMsg2 = config.getString("stageMsg2");
        // Reaching the first threshold shows both messages on two lines in a smaller font and lets
        // the lottery area take clicks. Otherwise only the first message shows and clicks are
        // disabled.
        if (amountInt >= condition1) {
            checkIcon.setVisibility(View.VISIBLE);
            stageIcon.setVisibility(View.VISIBLE);
            stageIcon.setColorFilter(Color.parseColor((String) AppConfig.getInstance().accentColor), PorterDuff.Mode.SRC_IN);
            lotteryLayout.setClickable(true);
            stageText.setText(stageMsg1 + "\n" + stageMsg2);
            stageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_extra_small));
        } else {
            stageText.setText(stageMsg1);
            lotteryLayout.setClickable(false);
        }

    }

    /**
     * Appends one row per day from 1 to amountTotal: days already done come from checkinList,
     * later days get a stage hint, and the last day gets the open text. Trace: amountTotal=5, two
     * done, conditions [3,5], stages [A,B] gives rows d1, d2, "close_two(A,3)", "close_one",
     * "open".
     */
    public final void buildCheckinList(StageConfig config) {
        // These parses sit outside the try below, so a non-numeric value leaves the list unchanged
        // and reaches the caller's catch.
        int amountInt = Integer.parseInt(config.getString("amount"));
        int amountTotal = Integer.parseInt(config.getString("amountTotal"));
        int checkinSize = 0;
        final JSONObject jo = config.json;
        if (jo != null && !jo.isNull("checkinList")) {
            JSONArray ja = null;
            if (jo != null && !jo.isNull("checkinList")) {
                ja = jo.optJSONArray("checkinList");
            }
            if (ja != null) {
                checkinSize = ja.length();
            }
        }

        try {
            for (int i = 1; i <= amountTotal; i++) {
                // Days covered by checkinList reuse that server entry as the row's data.
                if (i <= checkinSize) {
                    final JSONObject listJo = config.json;
                    final int index = i - 1;
                    JSONArray ja = null;
                    if (listJo != null && !listJo.isNull("checkinList")) {
                        ja = listJo.optJSONArray("checkinList");
                    }
                    JSONObject itemJo = null;
                    if (index >= 0 && ja != null && index < ja.length()) {
                        itemJo = ja.optJSONObject(index);
                    }
                    checkinItems.add(itemJo != null ? new SimpleJsonModel(itemJo, 0) : null);
                } else {
                    // Future days other than the last get a hint built from the stage tables,
                    // which are indexed in parallel (stages[k] pairs with stageConditions[k]).
                    if (i < amountTotal) {
                        ArrayList<Integer> targets = config.stageConditions;
                        ArrayList<String> titles = config.stages;
                        String reward = null;
                        String temp;

                        // The loop skips conditions below the day and stops at the first one at or
                        // above it. Only an exact match yields a formatted hint; the inner loop
                        // lands on that same index k to take its title.
                        Iterator<Integer> targetDate = targets.iterator();
                        while(targetDate.hasNext()) {
                            Integer next = targetDate.next();

                            if (i > next) {
                                continue;
                            }

                            if (i == next) {
                                reward = "";
                                for (int k = 0; k < targets.size(); k++) {
                                    int j = targets.get(k);
                                    if (i > j) {
                                        continue;
                                    }
                                    temp = getString(R.string.stage_close_two);
                                    reward = String.format(temp, titles.get(k), targets.get(k));
                                    break;
                                }
                            }
                            break;
                        }

                        // No stage falls exactly on this day
                        if (reward == null) {
                            reward = getString(R.string.stage_close_one);
                        }

                        checkinItems.add(new SimpleJsonModel(new JSONObject().put("content", reward), 0));
                    } else {
                        String temp = getString(R.string.stage_open);
                        checkinItems.add(new SimpleJsonModel(new JSONObject().put("content", temp), 0));
                    }
                }
            }

            // On an exception inside the loop, the rows added so far stay in checkinItems without
            // this refresh.
            checkinAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Only the lottery area reacts, and only when the user has won, the lottery number is
     * non-blank and the matching row has been loaded.
     */
    @Override
    public final void onClick(View v) {

        final int viewId = v.getId();

        switch (viewId) {
            case R.id.lotteryLayout:

                if (lotteryWon.equals("Y") && InputTextUtils.isNotBlank(lotteryNo) && lotteryItem != null) {

                    Bundle b = new Bundle();
                    String lotteryStatus = null;

                    lotteryStatus = lotteryItem.getString("lotteryStatus");
                    int lotteryStatusInt = 0;
                    // A missing status (null) or one the parser rejects falls back to 0 instead of
                    // aborting the click.
                    try {
                        lotteryStatusInt = ActivMenuHelper.parseLotteryStatus(lotteryStatus.toUpperCase());
                    } catch (Exception ex) {
                        lotteryStatusInt = 0;
                    }

                    int action = 0;
                    // State index 1 maps to action 16 and index 5 to action 9; every other index
                    // keeps action 0. getActionKey then turns that number into the bundle's action
                    // string.
                    int typeInt = CameraStateMachine.stateIndex(lotteryStatusInt);
                    switch (typeInt) {
                        case 1:
                            action = 16;
                            break;
                        case 5:
                            action = 9;
                            break;
                        default:
                            break;
                    }

                    b.putString("BUNDLE_KEY_MAIN_VALUE", "InstanceFragment");
                    b.putString("BUNDLE_KEY_SUPPORT_VALUE", AwardDetailFragment.class.getName());

                    b.putString("JO_KEY_LOTTERY_DATE", lotteryItem.getString("lotteryDate"));
                    b.putString("JO_KEY_LOTTERY_NO", lotteryNo);

                    b.putString("JO_KEY_TARGET", (String) AppConfig.getInstance().target);
                    b.putString("JO_KEY_ACTION", ActivMenuHelper.getActionKey(action));

                    DrawerBaseActivity dba = (DrawerBaseActivity) getActivity();
                    // Flagged before navigation so that the page is refreshed on return.
                    BaseFragment.pendingRefresh = true;
                    dba.openEService(b);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the check-in query each time the fragment becomes active, identifying the member by
     * the "sub" claim in the session's user info.
     */
    @Override
    public final void markActive() {
        super.markActive();
        if (AppConfig.getInstance().isFeatureEnabled()) {
            final FragmentActivity fa = getActivity();
            String target = (String) AppConfig.getInstance().target;
            String langCode = AppLanguage.savedLanguage().code;
            String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");

            JSONObject apiArgument = new JSONObject();
            try {
                apiArgument.put("target", target);
                apiArgument.put("langCode", langCode);
                apiArgument.put("memberUuid", memberUuid);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The response comes back through handleApiResult with source
            // "CHECKIN/getCheckInPlace".
            this.runNetworkTask(AppUtils.createRequest(fa, "CHECKIN/getCheckInPlace", apiArgument, true));
        }
    }

    /**
     * Dispatches by the response source. It returns true for both known sources and for any other
     * source, and false only when an exception is caught.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 op) {
        super.handleApiResult(op);

        try {

            if (op.source.compareToIgnoreCase("CHECKIN/getCheckInPlace") == 0) {
                if (op.isSuccess()) {
                    StageConfig sc = new StageConfig(op.body);
                    // The clear has to come first because buildCheckinList only appends.
                    checkinItems.clear();
                    buildCheckinList(sc);
                    updateStage(sc);

                    lotteryNo = sc.getString("lotteryNo");
                    lotteryWon = sc.getString("lotteryWon");
                    // Cleared so that an award row from an earlier load cannot be paired with a
                    // new lottery number.
                    lotteryItem = null;

                    // The won-lottery list is fetched only when there is a number to match
                    // against; otherwise lotteryItem stays null.
                    if (InputTextUtils.isNotBlank(lotteryNo)) {
                        this.runNetworkTask(AppUtils.createRequest(getActivity(), "COMMON/getActivLotteryWonList",
                                ScreenMetrics.buildLotteryWonListJson(AppLanguage.savedLanguage().code,
                                        ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub")),
                                true));
                    }

                } else {
                    // Special statuses go to notifyHostUpdate and forbidden ones are ignored.
                    // Other failures show a dialog that uses the server's title when one is given,
                    // and otherwise the generic error title.
                    if (op.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!op.isForbidden()) {
                        if (TextUtils.isEmpty(op.errorTitle)) {
                            DialogUtil.showOkDialog(R.string.core_error_title, getActivity(), op.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), op.errorTitle, op.errorMessage, R.string.core_error_title);
                        }
                    }
                }

                return true;

            }

            if (op.source.compareToIgnoreCase("COMMON/getActivLotteryWonList") == 0) {
                if (op.isSuccess()) {
                    final JSONObject jo = op.body;
                    if (jo != null) {
                        // Walks "list" until k reaches its current length and stops at the first
                        // row whose lotteryNo equals the stored one. With no match, lotteryItem
                        // stays null.
                        for (int k = 0; true; k++) {
                            int listSize = 0;
                            if (!jo.isNull("list")) {
                                JSONArray ja = null;
                                if (!jo.isNull("list")) {
                                    ja = jo.optJSONArray("list");
                                }
                                if (ja != null) {
                                    listSize = ja.length();
                                }
                            }
                            if (k >= listSize) {
                                break;
                            }

                            RowJsonModel row = null;
                            JSONArray ja = null;
                            if (!jo.isNull("list")) {
                                ja = jo.optJSONArray("list");
                            }
                            if (k >= 0 && ja != null && k < ja.length()) {
                                final JSONObject tempJo = ja.optJSONObject(k);
                                if (tempJo != null) {
                                    row = new RowJsonModel(tempJo, 0);
                                }
                            }

                            String lotteryNo = row.getString("lotteryNo");
                            if (this.lotteryNo.equals(lotteryNo)) {
                                lotteryItem = row;
                                break;
                            }
                        }
                    }
                } else {
                    if (op.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!op.isForbidden()) {
                        if (TextUtils.isEmpty(op.errorTitle)) {
                            DialogUtil.showOkDialog(R.string.core_error_title_lottery, getActivity(), op.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), op.errorTitle, op.errorMessage, R.string.core_error_title_lottery);
                        }
                    }
                }

                return true;
            }
            // Unrecognized sources are reported as handled too.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

}
