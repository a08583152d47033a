package tw.com.renvotor.funtaichung.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 跑馬燈
 * Shows one title at a time and rolls to the next every interval milliseconds.
 */
public class TextMarquee extends ViewFlipper {

    public TextMarquee(Context context) {
        super(context);
    }

    public TextMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the titles (each inflated from layoutId, a TextView) and starts rolling them.
     */
    public void startAnimation(int layoutId, List<String> titles, int interval) {
        stopFlipping();
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String title : titles) {
            TextView textView = (TextView) inflater.inflate(layoutId, this, false);
            textView.setText(title);
            addView(textView);
        }
        setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        setFlipInterval(interval);
        if (titles.size() > 1) {
            startFlipping();
        }
    }

    /**
     * Stops rolling.
     */
    public void finishAnimation() {
        stopFlipping();
    }
}
