/*
 * A checkbox that can tint its button from theme colors. When that option is on, it uses a
 * four-entry ColorStateList keyed by enabled and checked state. Each color blends colorSurface
 * with colorControlActivated or colorOnSurface. The list is built on first use and cached in
 * tintList. setUseMaterialThemeColors applies or clears that tint. onAttachedToWindow reapplies it
 * when the flag is on and no tint is set.
 */
package checkbox;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import color.ThemeColors;

public final class MaterialCheckBox extends AppCompatCheckBox {

    /**
     * Each row is a set of state attributes, where a negative value means the state must be
     * absent; ColorStateList uses the first row that matches, so the row order must match the
     * color indices below.
     */
    public static final int[][] STATE_LIST = new int[][]{new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    public ColorStateList tintList;
    public boolean useMaterialTheme;

    public MaterialCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once per view, so theme colors that change after the first call are not picked up.
        if (this.tintList == null) {
            int[] iArr = new int[STATE_LIST.length];
            int colorControlActivated = ThemeColors.resolveColor(this, R.attr.colorControlActivated);
            int colorSurface = ThemeColors.resolveColor(this, R.attr.colorSurface);
            int colorOnSurface = ThemeColors.resolveColor(this, R.attr.colorOnSurface);
            // Entry i is the color for STATE_LIST row i; blend is given the surface color with
            // ratios 1.0, 0.54 and 0.38.
            iArr[0] = ThemeColors.blend(colorSurface, 1.0f, colorControlActivated);
            iArr[1] = ThemeColors.blend(colorSurface, 0.54f, colorOnSurface);
            iArr[2] = ThemeColors.blend(colorSurface, 0.38f, colorOnSurface);
            // Rows 2 and 3 get the same color, so the checked state has no visible effect while
            // the box is disabled.
            iArr[3] = ThemeColors.blend(colorSurface, 0.38f, colorOnSurface);
            this.tintList = new ColorStateList(STATE_LIST, iArr);
        }
        return this.tintList;
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the tint only when none is set, so a tint set explicitly before attach is kept.
        if (this.useMaterialTheme && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialTheme = z;
        if (z) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null removes the button tint instead of leaving the cached theme colors
            // applied.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
