/*
 * Caches the views of one group row so getGroupView can rebind a recycled row without repeating
 * its findViewById lookups.
 */
package app.support;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class GroupViewHolder {
    public ImageView iconView;
    public RelativeLayout thirdLayout;
    public RelativeLayout backgroundLayout;
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public TextView statusText;
    public TextView titleText;
}
