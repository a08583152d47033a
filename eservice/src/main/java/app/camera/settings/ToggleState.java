/*
 * A plain off or on value usable as a setting option.
 */
package app.camera.settings;

public enum ToggleState implements SettingOption {
  OFF,
  ON
}
