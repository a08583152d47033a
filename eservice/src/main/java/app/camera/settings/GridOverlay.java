/*
 * Lists the grid overlay choices, off or drawn, as setting options.
 */
package app.camera.settings;

public enum GridOverlay implements SettingOption {
  OFF,
  DRAW_3X3,
  DRAW_4X4,
  DRAW_PHI
}
