/*
 * Subclasses AppCompatRatingBar only to clamp the values given to setRating; the three
 * constructors pass straight to the parent.
 */
package tw.com.renvotor.funtaichung.view.rating_bar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * 評分列
 * Store rating stars; a rating is never below one star.
 */
public class MinRatingBar extends AppCompatRatingBar {

    private static final float MIN_RATING = 1f;

    public MinRatingBar(Context context) {
        super(context);
    }

    public MinRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void setRating(float rating) {
        // Raises anything below 1 to 1, so setRating(0.5f) or setRating(0) shows one star, while
        // higher values pass through unchanged.
        super.setRating(Math.max(MIN_RATING, rating));
    }
}
