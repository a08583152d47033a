/*
 * Abstract receiver of capture events from a CameraSession: the session being ready, partial
 * results, the completed TotalCaptureResult, or the failure of a CaptureRequest.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public abstract class CaptureCallback {
    public abstract void onReady(CameraSession session);

    public abstract void onCompleted(CameraSession session, CaptureRequest request, TotalCaptureResult result);

    public abstract void onPartial(CameraSession session, CaptureRequest request, CaptureResult result);

    public abstract void onFailed(CameraSession session, CaptureRequest request);
}
