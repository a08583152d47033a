package tw.com.renvotor.funtaichung.utils.view_pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the pages beside the current one, so the current page stands out.
 */
public final class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    public ScalePageTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = position < -1 || position > 1
                ? MIN_SCALE
                : Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
