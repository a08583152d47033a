/*
 * Lists the video codec choices, including a device default, as options.
 */
package app.camera.settings;

public enum VideoCodec implements SettingOption {
  DEVICE_DEFAULT,
  H_263,
  H_264
}
