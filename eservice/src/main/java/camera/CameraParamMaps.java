/*
 * Builds, once when the class loads, a public map from camera facing to an integer code: BACK
 * gives 1 and FRONT gives 0. The static instance field is not assigned here and stays null until
 * other code sets it.
 */
package camera;

import app.camera.settings.CameraFacing;
import app.camera.settings.ToggleState;
import app.camera.settings.WhiteBalance;

import java.util.HashMap;

public final class CameraParamMaps {
    public static final HashMap FACING_CODES = new HashMap();
    public static CameraParamMaps instance;

    // Lookup tables from camera settings to their integer codes.
    static {
        Integer value1 = 1;
        FACING_CODES.put(CameraFacing.BACK, value1);
        Integer value0 = 0;
        FACING_CODES.put(CameraFacing.FRONT, value0);
        HashMap map = new HashMap();
        map.put(WhiteBalance.AUTO, value1);
        map.put(WhiteBalance.CLOUDY, 6);
        map.put(WhiteBalance.DAYLIGHT, 5);
        map.put(WhiteBalance.FLUORESCENT, 3);
        map.put(WhiteBalance.INCANDESCENT, 2);
        HashMap map2 = new HashMap();
        map2.put(ToggleState.OFF, value0);
        map2.put(ToggleState.ON, 18);
    }
}
