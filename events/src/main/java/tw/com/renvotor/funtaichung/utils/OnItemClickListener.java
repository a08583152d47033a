package tw.com.renvotor.funtaichung.utils;

import android.view.View;

/**
 * Click on a list row by position.
 */
public interface OnItemClickListener {

    void OnItemClick(View view, int position);
}
