/*
 * Shows a full-window dialog that cannot be cancelled and that plays an animation loaded from a
 * URL, with a close control. The URL comes in through the newInstance arguments and is read in
 * onCreate. initView then has Glide load it into a target that limits GIF playback to one loop.
 * Tapping close dismisses the dialog and then calls the optional OnCloseClickListener.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class DrawGiftBoxDialogFragment extends BaseDialogFragment {

    public static DrawGiftBoxDialogFragment newInstance(String url) {
        DrawGiftBoxDialogFragment dialogFragment = new DrawGiftBoxDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @BindView(R.id.ivAnimation)
    ImageView ivAnimation;
    @BindView(R.id.tvClose)
    TextView tvClose;

    /**
     * Stays null when there are no arguments or they lack the "url" key.
     */
    private String url = null;

    private OnCloseClickListener mListener;

    public interface OnCloseClickListener {
        void onClose();
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsWindowMatch(true);
        // Back presses and outside taps do not close the dialog, so closing goes through tvClose
        // or through code calling dismiss.
        setCancelable(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_draw_gift_box;
    }

    @Override
    protected void initView() {
        // A loop count of 1 makes an animated GIF play through once.
        Glide.with(mActivity).load(url)
                .into(new GifDrawableImageViewTarget(ivAnimation, 1));
    }

    @Override
    protected void setViewListener() {
    }

    @Override
    @OnClick(R.id.tvClose)
    public void onClick(View view) {
        if (view.getId() == R.id.tvClose) {
            dismiss();
            // The listener is optional and runs after dismiss has been requested.
            if (mListener != null) {
                mListener.onClose();
            }
        }
    }

    private class GifDrawableImageViewTarget extends ImageViewTarget<Drawable> {

        /**
         * The default of -1 is always replaced by the constructor argument.
         */
        private int mLoopCount = -1;

        public GifDrawableImageViewTarget(ImageView view, int mLoopCount) {
            super(view);
            this.mLoopCount = mLoopCount;
        }

        @Override
        protected void setResource(Drawable resource) {
            // Only GIF results get the loop count; any other drawable is shown as it is.
            if (resource instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) resource;
                gifDrawable.setLoopCount(mLoopCount);
            }
            ((ImageView) view).setImageDrawable(resource);
        }
    }

}
