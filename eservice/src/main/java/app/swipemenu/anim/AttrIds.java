/*
 * A fixed-order array of three attribute resource ids.
 */
package app.swipemenu.anim;

import com.dorbeza.tcpassapp.tw.R;

public abstract class AttrIds {

    public static final int[] attrIds = {R.attr.open_duration, R.attr.rippleColor, R.attr.expanded};

}
