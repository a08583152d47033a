package app.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the SVG icons of a bottom-navigation item through Glide, whose SVG decoding SvgModule
 * registers: the first address is the unchecked icon, the second the checked one. The item gets
 * the state list once both pictures have loaded.
 */
public final class EventBus {

    private EventBus() {
    }

    /** Fills {@code states} with the two SVG pictures and sets it as the icon of {@code item}. */
    public static void loadSvgIcons(final Context context, final Uri imageUri, final Uri activeImageUri, final MenuItem item, final StateListDrawable states) {
        Glide.with(context).as(PictureDrawable.class).load(imageUri).into(new CustomTarget<PictureDrawable>() {
            @Override
            public void onResourceReady(PictureDrawable off, Transition<? super PictureDrawable> transition) {
                Glide.with(context).as(PictureDrawable.class).load(activeImageUri).into(new CustomTarget<PictureDrawable>() {
                    @Override
                    public void onResourceReady(PictureDrawable on, Transition<? super PictureDrawable> transition) {
                        states.addState(new int[]{-android.R.attr.state_checked}, off);
                        states.addState(new int[]{android.R.attr.state_checked}, on);
                        item.setIcon(states);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
