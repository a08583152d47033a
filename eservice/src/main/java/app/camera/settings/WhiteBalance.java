/*
 * Lists the white balance presets, auto included, as selectable setting options.
 */
package app.camera.settings;

public enum WhiteBalance implements SettingOption {
  AUTO,
  INCANDESCENT,
  FLUORESCENT,
  DAYLIGHT,
  CLOUDY
}
