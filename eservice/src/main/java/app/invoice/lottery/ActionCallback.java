package app.invoice.lottery;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.data.JsonModelBase;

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
        view.setGravity(17);
        view.setTextSize(22.0f);
        int size = items.size();
        int width = com.facebook.login.u_2.b / Math.min(size, 3);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Paint paint = view.getPaint();
        if (paint.measureText(name) > width) {
            view.setLayoutParams(new ViewGroup.LayoutParams((int) paint.measureText(name + "50"),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tab.setCustomView(view);
    }

    /** The number typed into a voucher dialog; the dialog closes and the host reloads its list. */
    public final void onInput(String text) {
        Fragment host = (Fragment) target;
        if (host instanceof app.lottery.LotteryVoucherFragment) {
            ((app.lottery.LotteryVoucherFragment) host).voucherInfo.dismiss();
            ((app.lottery.LotteryVoucherFragment) host).loadVoucher();
        } else if (host instanceof app.login.LotteryVoucherFragment) {
            ((app.login.LotteryVoucherFragment) host).voucherPresenter.dismiss();
            ((app.login.LotteryVoucherFragment) host).requestLotteryVoucher();
        }
    }
}
