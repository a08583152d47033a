/*
 * A dialog fragment that shows one image from a URL passed to newInstance() under the "data"
 * argument. initView() loads the image into the bound ImageView with an error placeholder, then
 * attaches PhotoView's zoom and pan handling to it.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.base;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDialogFragment extends BaseDialogFragment {

    @BindView(R.id.img)
    ImageView img;
    private String imgUrl;

    public static ImageDialogFragment newInstance(String url) {
        ImageDialogFragment fragment = new ImageDialogFragment();
        Bundle b = new Bundle();
        b.putString("data", url);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, imgUrl stays null.
        if (getArguments() != null) {
            imgUrl = getArguments().getString("data");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_dialog;
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initView() {
        GlideUtils.loadImage(mActivity, imgUrl, R.mipmap.ic_error, img);
        // update() makes the attacher pick up the image that was just set on the view.
        new PhotoViewAttacher(img).update();
    }
}
