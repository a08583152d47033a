package app.geo;

import android.content.Context;

/**
 * Layout size helper of the e-service home.
 */
public final class CountyQuery {
    private CountyQuery() {
    }

    /**
     * Converts dp to whole pixels for the screen density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
