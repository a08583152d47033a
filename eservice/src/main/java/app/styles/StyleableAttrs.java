/*
 * Attribute id arrays for two styleable groups, tabs and panels.
 */
package app.styles;

public abstract class StyleableAttrs {
    public static final int[] tabAttrs = {2130903619, 2130903984};
    public static final int[] panelAttrs = {16842931, 2130903634, 2130903635, 2130903636, 2130903685, 2130903698, 2130903699};
}
