/*
 * Forwards pager callbacks to a TabLayout held through a WeakReference, so each call is skipped
 * once the layout is gone. a keeps the newest state and the one before it, and b and c derive
 * their flags from that pair.
 */
package app.ui.faq;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutPageListener extends androidx.viewpager2.widget.i_2 {
    public final WeakReference layoutRef;
    public int currentState;
    public int previousState;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.layoutRef = new WeakReference(tabLayout);
        this.currentState = 0;
        this.previousState = 0;
    }

    @Override
    public final void a(int i) {
        int previousState = this.currentState;
        this.previousState = previousState;
        this.currentState = i;
    }

    @Override
    public final void b(int i, float f, int i2) {
        TabLayout tabLayout = (TabLayout) this.layoutRef.get();
        if (tabLayout != null) {
            int i3 = this.currentState;
            // Both flags are true unless the current state is 2. In state 2 the first is true only
            // after state 1, and the second only when the previous state is not 0. For example,
            // state 0 followed by state 2 gives false, false.
            tabLayout.m(i, f, i3 != 2 || this.previousState == 1, i3 != 2 || this.previousState != 0);
        }
    }

    @Override
    public final void c(int i) {
        TabLayout tabLayout = (TabLayout) this.layoutRef.get();
        // Skips when that tab is already selected or the index is past the last tab. The flag is
        // true in state 0, or when state 2 followed state 0.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != i && i < tabLayout.getTabCount()) {
            int i2 = this.currentState;
            tabLayout.k(tabLayout.g(i), i2 == 0 || (i2 == 2 && this.previousState == 0));
        }
    }
}
