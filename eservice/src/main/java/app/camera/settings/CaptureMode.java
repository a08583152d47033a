/*
 * Lists the picture and video capture modes as a setting option.
 */
package app.camera.settings;

public enum CaptureMode implements SettingOption {
  PICTURE,
  VIDEO
}
