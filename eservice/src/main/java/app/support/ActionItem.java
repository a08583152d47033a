/*
 * Holds a flat set of public fields that describe one action entry, with a shallow copy and a
 * one-line summary string. The copy made by clone shares the same subItems list.
 */
package app.support;

import java.util.ArrayList;
import java.util.Locale;

public final class ActionItem implements Cloneable{
    public String text, imageUrl, hint, note, link;
    public String label, label2, description;
    public String title2, code, actionString, extra, extraPath;
    public String query;
    public String tag, reference;
    public boolean enabled;
    public ArrayList subItems;
    public int width, height, level, actionCmd;

    @Override
    public final ActionItem clone() {
        try {
            return (ActionItem)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // If cloning fails, the same instance is returned, so the caller then shares it.
            return this;
        }
    }

    @Override
    public final String toString() {
        // A null subItems counts as 0, and the last value is always printed as -1.
        return String.format( Locale.getDefault(), "Text = %s, SubItem count = %d, ActionCmd = %d, ActionString = %s, ActionOptFlag = %d", text, (subItems == null ? 0 : subItems.size()), actionCmd, actionString, -1);
    }
}
