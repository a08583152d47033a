package app.invoice.lottery;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.common.util.AppUtils;
import app.data.JsonModelBase;
import app.nav.BaseFragment;
import app.session.SessionManager2;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util.ScreenMetrics;

/**
 * Callback shared by several screens; kind picks the target's class. Kind 0 titles the tabs of
 * LotteryTypeListFragment (one tab per lottery type), kind 1 those of the winning list
 * (app.lottery.TicketTypeFragment, one tab per ticket type). Kinds 3 and 4 are the input callbacks of the
 * voucher number dialogs (TextInputDialog mode 1).
 */
public final class ActionCallback implements TabLayoutMediator.TabConfigurationStrategy {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * A centred tab title with the type name. Width splits the screen width by tab count (all of
     * it for one tab, half for two, a third for three or more), widened to fit a longer name.
     */
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        Fragment fragment = (Fragment) target;
        TextView view = new TextView(fragment.requireContext());
        ArrayList items = kind == 1 ? ((app.lottery.TicketTypeFragment) target).ticketTypes
                : ((LotteryTypeListFragment) target).lotteryTypes;
        String name = ((JsonModelBase) items.get(position)).getString("lotteryTKTypeName");
        view.setText(name);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(22.0f);
        int size = items.size();
        int width = ScreenMetrics.screenWidth / Math.min(size, 3);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Paint paint = view.getPaint();
        if (paint.measureText(name) > width) {
            view.setLayoutParams(new ViewGroup.LayoutParams((int) paint.measureText(name + "50"),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tab.setCustomView(view);
    }

    /**
     * The award number typed into a voucher dialog (kind 3: app.lottery's voucher screen, kind 4:
     * app.login's point-voucher screen): the dialog closes and the chosen vouchers are sent with the
     * number to LOTTERYINFO/checkVoucherAwardNo; the screen reloads its list on the answer.
     */
    public final void onInput(String text) {
        BaseFragment host = (BaseFragment) target;
        String lotteryNo;
        String awardId;
        ArrayList chosen;
        if (host instanceof app.lottery.LotteryVoucherFragment) {
            app.lottery.LotteryVoucherFragment page = (app.lottery.LotteryVoucherFragment) host;
            page.voucherInfo.dismiss();
            lotteryNo = page.lotteryNo;
            awardId = page.awardId;
            chosen = page.selectedIds;
        } else {
            app.login.LotteryVoucherFragment page = (app.login.LotteryVoucherFragment) host;
            page.voucherPresenter.dismiss();
            lotteryNo = page.lotteryNo;
            awardId = page.awardId;
            chosen = page.selectedAwards;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("memberUuid", SessionManager2.getInstance().userInfo.getString("sub"));
            params.put("lotteryNo", lotteryNo);
            params.put("awardId", awardId);
            params.put("awardNo", text);
            params.put("copNoList", new JSONArray(chosen));
        } catch (Exception e) {
            e.printStackTrace();
        }
        host.runNetworkTask(AppUtils.createRequest(host.getActivity(), "LOTTERYINFO/checkVoucherAwardNo", params, true));
    }
}
