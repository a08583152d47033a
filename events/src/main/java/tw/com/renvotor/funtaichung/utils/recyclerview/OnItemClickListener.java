package tw.com.renvotor.funtaichung.utils.recyclerview;

import android.view.View;

/**
 * Click on a list row: the row view, its position and its data.
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, int position, T data);
}
