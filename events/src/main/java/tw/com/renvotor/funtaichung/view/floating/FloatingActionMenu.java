package tw.com.renvotor.funtaichung.view.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A floating menu button: its "add" image toggles the menu open and closed; the menu items are
 * the views placed inside it, shown only while it is open. Tells a listener when it opens and
 * closes.
 */
public class FloatingActionMenu extends LinearLayout {

    /**
     * Told when the menu opens or closes.
     */
    public interface OnFloatingActionMenuUpdateListener {

        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private final ImageView mAddImageView;
    private boolean mExpanded;
    private OnFloatingActionMenuUpdateListener mListener;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mAddImageView = new ImageView(context);
        mAddImageView.setOnClickListener(v -> {
            if (mExpanded) {
                collapse();
            } else {
                expand();
            }
        });
        addView(mAddImageView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showItems(false);
    }

    public void setOnFloatingActionMenuUpdateListener(OnFloatingActionMenuUpdateListener listener) {
        mListener = listener;
    }

    /** The button that opens and closes the menu. */
    public ImageView getAddImageView() {
        return mAddImageView;
    }

    private void expand() {
        if (!mExpanded) {
            mExpanded = true;
            showItems(true);
            if (mListener != null) {
                mListener.onMenuExpanded();
            }
        }
    }

    public void collapse() {
        if (mExpanded) {
            mExpanded = false;
            showItems(false);
            if (mListener != null) {
                mListener.onMenuCollapsed();
            }
        }
    }

    private void showItems(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mAddImageView) {
                getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }
}
