/*
 * On a tap, shows an OK dialog with one of four fixed messages, chosen by the type given at
 * construction. Types 0, 1 and 2 each have their own message, and every other value falls to the
 * fourth.
 */
package app.lottery;

import android.view.View;

import app.util2.DialogUtil;

public final class NavClickListener implements View.OnClickListener {
    public final int actionType;
    public final MultiTypeAdapter fragment;

    public NavClickListener(MultiTypeAdapter fragment, int type) {
        this.actionType = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                // Each branch needs the adapter's source to be a LotteryWonFragment, or the cast
                // throws ClassCastException.
                LotteryWonFragment fragment = (LotteryWonFragment) this.fragment.source;
                // Type 0 takes its context from getActivity(), while the other types use requireContext().
                DialogUtil.showOkDialog(2131820549, fragment.getActivity(), fragment.getString(2131755437));
                return;
            case 1:
                LotteryWonFragment fragment2 = (LotteryWonFragment) this.fragment.source;
                DialogUtil.showOkDialog(2131820549, fragment2.requireContext(), fragment2.getString(2131755438));
                return;
            case 2:
                LotteryWonFragment fragment3 = (LotteryWonFragment) this.fragment.source;
                DialogUtil.showOkDialog(2131820549, fragment3.requireContext(), fragment3.getString(2131755446));
                return;
            default:
                LotteryWonFragment fragment4 = (LotteryWonFragment) this.fragment.source;
                DialogUtil.showOkDialog(2131820549, fragment4.requireContext(), fragment4.getString(2131755436));
                return;
        }
    }
}
