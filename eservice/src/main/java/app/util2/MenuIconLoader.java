/*
 * First stage of a two-image Picasso load for a menu item icon. When the first bitmap arrives it
 * is added to stateIcon as the not-checked image, then uri is loaded into a BitmapIconCallback
 * that supplies the checked image and sets the icon. The loader stays in loading from construction
 * until that callback replaces it, or until its own load fails.
 */
package app.util2;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.MenuItem;

import android.graphics.drawable.Drawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class MenuIconLoader implements Target {
    /** Picasso keeps targets weakly: each tab icon's targets stay here until the icon is set. */
    public static final java.util.Set<Target> loading = new java.util.HashSet<>();
    public final StateListDrawable stateIcon;
    public final Context context;
    public final Uri uri;
    public final MenuItem menuItem;

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        // A negated attribute matches when state_checked is off, so this bitmap shows for the
        // unchecked item.
        int[] statesOff = {-android.R.attr.state_checked};
        BitmapDrawable offBd = new BitmapDrawable(context.getResources(), bitmap);
        stateIcon.addState(statesOff, offBd);
        // Unchecked icon is set; now load the checked one from uri.
        Picasso imageLoader = Picasso.get();
        imageLoader.load(uri).into(new BitmapIconCallback(this));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        loading.remove(this);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    public MenuIconLoader(StateListDrawable icon, Context context, Uri aUri, MenuItem item) {
        this.stateIcon = icon;
        this.context = context;
        this.uri = aUri;
        this.menuItem = item;
        loading.add(this);
    }
}
