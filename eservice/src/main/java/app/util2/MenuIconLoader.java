package app.util2;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.MenuItem;

import app.image.BitmapTarget;
import app.image.ImageLoadTask;
import app.image.ImageLoader;

public final class MenuIconLoader implements BitmapTarget {
    public final StateListDrawable stateIcon;
    public final Context context;
    public final Uri uri;
    public final MenuItem menuItem;

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
        int[] statesOff = {-android.R.attr.state_checked};
        BitmapDrawable offBd = new BitmapDrawable(context.getResources(), bitmap);
        stateIcon.addState(statesOff, offBd);
        // Unchecked icon is set; now load the checked one from uri.
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadTask imageLoadTask = new ImageLoadTask(imageLoader, uri);
        imageLoadTask.loadInto(new BitmapIconCallback(this));
    }

    public MenuIconLoader(StateListDrawable icon, Context context, Uri aUri, MenuItem item) {
        this.stateIcon = icon;
        this.context = context;
        this.uri = aUri;
        this.menuItem = item;
    }
}
