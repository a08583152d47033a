/*
 * Abstract contract: subclasses supply a bounding Rect and a float distance for any pair of
 * ListItems.
 */
package app.layout;

import app.model.ListItem;

import android.graphics.Rect;

public abstract class ItemMeasurer {
    public abstract Rect getBounds(ListItem view1, ListItem view2);

    public abstract float measureDistance(ListItem view1, ListItem view2);
}
