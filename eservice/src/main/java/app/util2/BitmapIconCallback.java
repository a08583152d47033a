/*
 * Second-stage Picasso target for a MenuIconLoader: a loaded bitmap is added to the shared
 * StateListDrawable under state_checked, and that drawable becomes the menu item's icon. On either
 * load or failure it removes itself from MenuIconLoader.loading, dropping the last strong
 * reference that set keeps.
 */
package app.util2;

import com.dorbeza.tcpassapp.tw.R;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import android.graphics.drawable.Drawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class BitmapIconCallback implements Target {
    public final MenuIconLoader target;

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        int[] statesChecked = {android.R.attr.state_checked};
        MenuIconLoader menuIconLoader = target;
        BitmapDrawable bd = new BitmapDrawable(menuIconLoader.context.getResources(), bitmap);
        menuIconLoader.stateIcon.addState(statesChecked, bd);
        StateListDrawable statesCheckedIcon = menuIconLoader.stateIcon;
        menuIconLoader.menuItem.setIcon(statesCheckedIcon);
        MenuIconLoader.loading.remove(this);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        MenuIconLoader.loading.remove(this);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    /**
     * Adds itself to loading before removing its loader, so the set holds the pending stage at
     * every point of the hand-over.
     */
    public BitmapIconCallback(MenuIconLoader menuIconLoader) {
        this.target = menuIconLoader;
        MenuIconLoader.loading.add(this);
        MenuIconLoader.loading.remove(menuIconLoader);
    }

}
