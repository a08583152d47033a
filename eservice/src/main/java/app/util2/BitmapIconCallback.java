package app.util2;

import com.dorbeza.tcpassapp.tw.R;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import app.image.BitmapTarget;

public final class BitmapIconCallback implements BitmapTarget {
    public final MenuIconLoader target;

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
        int[] statesChecked = {android.R.attr.state_checked};
        MenuIconLoader menuIconLoader = target;
        BitmapDrawable bd = new BitmapDrawable(menuIconLoader.context.getResources(), bitmap);
        menuIconLoader.stateIcon.addState(statesChecked, bd);
        StateListDrawable statesCheckedIcon = menuIconLoader.stateIcon;
        menuIconLoader.menuItem.setIcon(statesCheckedIcon);
    }

    public BitmapIconCallback(MenuIconLoader menuIconLoader) {
        this.target = menuIconLoader;
    }

}
