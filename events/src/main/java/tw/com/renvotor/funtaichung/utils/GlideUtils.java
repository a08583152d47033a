package tw.com.renvotor.funtaichung.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The type Glide utils.
 * 圖片載入函式
 */
public class GlideUtils {

    /**
     * Load image.
     *
     * @param context   the context
     * @param url       the url
     * @param ErrorId   the error id
     * @param mImageView the m image view
     */
    public static void loadImage(Context context, Object url, int ErrorId, ImageView mImageView) {
        // asBitmap shows only the first frame of an animated source.
        Glide.with(context).asBitmap()
                .apply(new RequestOptions().error(ErrorId))
                .load(url)
                .into(mImageView);
    }

    /**
     * Load image rotate.
     *
     * @param context    the context
     * @param url        the url
     * @param ErrorId    the error id
     * @param mImageView the mImage view
     * @param degrees    the degrees 旋轉角度
     */
    public static void loadImageRotate(Context context, Object url, int ErrorId, ImageView mImageView, float degrees) {
        Glide.with(context).asBitmap()
                .transform(new Rotate((int) degrees))
                .apply(new RequestOptions().error(ErrorId))
                .load(url)
                .into(mImageView);
    }

    /**
     * Load Thumbnail image.
     *
     * @param context    the context
     * @param urlSource  the url source
     * @param ErrorId    the error id
     * @param mImageView the image view
     */
    public static void loadThumbnailImage(Context context, Object urlSource, int ErrorId, ImageView mImageView) {
        // The thumbnail request loads at a tenth of the 200x200 override, about 20x20, while the
        // full image loads.
        Glide.with(context)
                .asDrawable()
                .thumbnail(0.1f)
                .apply(new RequestOptions().override(200, 200).error(ErrorId))
                .load(urlSource)
                .into(mImageView);
    }


    /**
     * Load image background.
     *
     * @param context   the context
     * @param url       the url
     * @param ErrorId   the error id
     * @param mImageView the m image view
     */
    public static void loadImageBackground(Context context, Object url, int ErrorId, final View mImageView) {
        Glide.with(context)
                .asDrawable()
                .thumbnail(0.1f)
                .apply(new RequestOptions().error(ErrorId))
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mImageView.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        mImageView.setBackground(errorDrawable);
                    }
                });
    }

    /**
     * Load gif.
     *
     * @param context   the context
     * @param url       the url
     * @param ErrorId   the error id
     * @param mImageView the m image view
     */
    public static void loadGIF(Context context, Object url, int ErrorId, ImageView mImageView) {
        RequestManager imageLoader = Glide.with(context);
        RequestOptions requestOptions = new RequestOptions().error(ErrorId);
        imageLoader
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(requestOptions)
                .load(url)
                .into(mImageView);
    }
}
