/*
 * Lists the audio codec choices, including a device default, as setting options.
 */
package app.camera.settings;

public enum AudioCodec implements SettingOption {
  DEVICE_DEFAULT,
  AAC,
  HE_AAC,
  AAC_ELD
}
