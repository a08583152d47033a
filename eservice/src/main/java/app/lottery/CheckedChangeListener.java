/*
 * Records checkbox changes into the selection list of the fragment that owns a MultiTypeAdapter.
 * Kind 0 treats the adapter's source as app.lottery.LotteryVoucherFragment and edits its
 * selectedIds; any other kind treats it as app.login.LotteryVoucherFragment and edits its
 * selectedAwards.
 */
package app.lottery;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks which fragment class and list the adapter's source is cast to; a mismatch with the
     * real source throws ClassCastException on the first toggle.
     */
    public final int kind;
    public final RecyclerView.Adapter holder;
    public final String value;

    public CheckedChangeListener(RecyclerView.Adapter viewHolder, String originValue, int kind) {
        this.kind = kind;
        this.holder = viewHolder;
        this.value = originValue;
    }

    @Override
    public final void onCheckedChanged(CompoundButton arg, boolean b) {
        switch (kind) {
            case 0 -> {
                LotteryVoucherFragment fragment = (LotteryVoucherFragment) ((MultiTypeAdapter) (holder)).source;
                String value = this.value;
                if (b) {
                    fragment.selectedIds.add(value);
                } else {
                    // ArrayList.remove(Object) drops only the first equal string and does nothing
                    // if the value is absent.
                    fragment.selectedIds.remove(value);
                }
            }
            default -> {
                app.login.LotteryVoucherFragment fragment = (app.login.LotteryVoucherFragment) ((MultiTypeAdapter) (holder)).source;
                String value = this.value;
                if (b) {
                    fragment.selectedAwards.add(value);
                } else {
                    fragment.selectedAwards.remove(value);
                }
            }
        }

    }
}
