/*
 * Lists the back and front camera facings as a setting option.
 */
package app.camera.settings;

public enum CameraFacing implements SettingOption {
  BACK,
  FRONT
}
