/*
 * Lists the off, on, mono and stereo modes as setting options.
 */
package app.camera.settings;

public enum StereoMode implements SettingOption {
  OFF,
  ON,
  MONO,
  STEREO
}
