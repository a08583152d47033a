/*
 * Lists the two camera API generations as a selectable setting option.
 */
package app.camera.settings;

public enum CameraApi implements SettingOption {
  CAMERA1,
  CAMERA2
}
