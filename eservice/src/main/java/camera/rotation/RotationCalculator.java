/*
 * Computes rotations in degrees between four reference frames from the sensor orientation and
 * camera facing held in its fields. Each rotation is derived through the base frame: base to
 * another frame comes from a per-reference case, another frame to base is its inverse, and any
 * other pair is the difference of their rotations from base.
 */
package camera.rotation;

import app.logging.Logger2;

import app.camera.settings.CameraFacing;

import app.state.CameraStateMachine;

public final class RotationCalculator {
    public static final Logger2 LOG = Logger2.create(RotationCalculator.class.getSimpleName());
    public CameraFacing facing;
    public int sensorOrientation;

    /**
     * Correct for inputs from -360 upward: -90 gives 270 and 450 gives 90.
     */
    public static int normalizeAngle(int degrees) {
        return (degrees + 360) % 360;
    }

    // References: 1 = BASE, 2 = SENSOR, 3 = VIEW, 4 = OUTPUT.
    public final int getRotationBetween(int from, int to) {
        StringBuilder sb;
        if (from == to) {
            return 0;
        }
        if (to == 1) {
            // Inverse of the rotation from base, e.g. 270 becomes 90.
            return normalizeAngle(360 - getRotationBetween(to, from));
        }
        if (from == 1) {
            int ordinal = CameraStateMachine.stateIndex(to);
            // stateIndex 1 uses the sensor orientation, e.g. 90 gives 270; indices 2 and 3 give 0;
            // any other index throws.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        sb = new StringBuilder("Unknown reference: ");
                        sb.append(to != 1 ? to != 2 ? to != 3 ? to != 4 ? "null" : "OUTPUT" : "VIEW" : "SENSOR" : "BASE");
                        throw new RuntimeException(sb.toString());
                    }
                    return normalizeAngle(0);
                }
                return normalizeAngle(360);
            }
            return normalizeAngle(360 - this.sensorOrientation);
        }
        // E.g. base rotations of 270 to from and 0 to to give normalizeAngle(-270) = 90.
        return normalizeAngle(getRotationBetween(1, to) - getRotationBetween(1, from));
    }

    public final boolean isSwapped(int from, int to) {
        // True for a quarter turn of 90 or 270 degrees.
        return getRotationBetween(from, to) % 180 != 0;
    }

    public final int getCorrectedRotation(int from, int to, int axis) {
        int rotationBetween = getRotationBetween(from, to);
        // For axis 2 with a front camera the direction is mirrored, e.g. 90 becomes 270.
        return axis == 2 && this.facing == CameraFacing.FRONT ? normalizeAngle(360 - rotationBetween) : rotationBetween;
    }
}
