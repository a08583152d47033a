/*
 * Lists the flash modes, including torch, as a selectable setting option.
 */
package app.camera.settings;

public enum FlashMode implements SettingOption {
  OFF,
  ON,
  AUTO,
  TORCH
}
