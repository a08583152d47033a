/*
 * Lists the JPEG and DNG image formats as a setting option.
 */
package app.camera.settings;

public enum ImageFormat implements SettingOption {
  JPEG,
  DNG
}
