/*
 * A ViewPager page-change listener that keeps an integer step fixed at construction. Its three
 * callbacks only read step into a local variable, and its private helpers have empty bodies.
 * ImageSlideDialog registers one with step 0.
 */
package app.ui2;

import androidx.viewpager.widget.ViewPager;

public final class ProgressStepper implements ViewPager.OnPageChangeListener {

    /**
     * Set once in the constructor and never changed afterwards.
     */
    public final int step;


    public ProgressStepper(int n) {
        step = n;
    }


    private final void resetStep(int n) {}

    private final void setStepLimit(int n) {}

    private final void setStepScale(int n, float f) {}

    private final void setStepOffset(int n, float f) {}

    private final void advanceStep(int n) {}

    private final void rewindStep(int n) {}


    @Override
    public final void onPageSelected(int position) {
        int current = step;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int current = step;
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
        int current = step;
    }
}
