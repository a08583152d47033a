/*
 * Opens a camera with the legacy android.hardware.Camera API, sets its preview size, frame rate,
 * NV21 format, focus and flash, and shows the preview on a SurfaceHolder. Each preview frame goes
 * from the camera callback into a FrameProcessor, which a dedicated thread drains into the
 * detector, keeping only the newest frame. mCameraLock serializes start, stop, release,
 * setFlashMode and autoFocus. release comes last, as it also frees the detector.
 */
package tw.com.renvotor.funtaichung.utils.barcodereader.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the camera preview and hands each preview frame to a Play-services vision detector on a
 * background thread. Also switches the torch and triggers auto focus.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Guards mCamera, mFrameProcessor and mProcessingThread, and is held by every public method
     * that touches the camera.
     */
    private final Object mCameraLock = new Object();
    private final Context mContext;
    private final Detector<?> mDetector;
    private Camera mCamera;
    private int mFacing = CAMERA_FACING_BACK;
    /**
     * Requested values are targets: createCamera picks the closest size and a supported fps range,
     * and mPreviewSize holds the size actually chosen.
     */
    private int mRequestedPreviewWidth = 1024;
    private int mRequestedPreviewHeight = 768;
    private float mRequestedFps = 30.0f;
    private String mFocusMode;
    /**
     * Kept so that a camera reopened by a later start gets the same flash mode again.
     */
    private String mFlashMode;
    private Size mPreviewSize;
    private Thread mProcessingThread;
    private FrameProcessor mFrameProcessor;

    private CameraSource(Context context, Detector<?> detector) {
        mContext = context;
        mDetector = detector;
    }

    /**
     * Builds a CameraSource for a detector.
     */
    public static class Builder {

        /**
         * The setters write straight into this one instance, so build returns that same object
         * rather than a copy.
         */
        private final CameraSource mCameraSource;

        public Builder(Context context, Detector<?> detector) {
            mCameraSource = new CameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            mCameraSource.mFacing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            mCameraSource.mRequestedPreviewWidth = width;
            mCameraSource.mRequestedPreviewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            mCameraSource.mRequestedFps = fps;
            return this;
        }

        public Builder setFocusMode(String mode) {
            mCameraSource.mFocusMode = mode;
            return this;
        }

        public Builder setFlashMode(String mode) {
            mCameraSource.mFlashMode = mode;
            return this;
        }

        public CameraSource build() {
            return mCameraSource;
        }
    }

    /**
     * Told whether auto focus succeeded.
     */
    public interface AutoFocusCallback {
        void onAutoFocus(boolean success);
    }

    /**
     * Opens the camera and starts the preview on holder and the frame processing.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (mCameraLock) {
            if (mCamera != null) {
                return this;
            }
            mCamera = createCamera();
            mCamera.setPreviewDisplay(holder);
            // The processor exists before the callback is set, so the first frame already has
            // somewhere to go; the thread starts only after the preview runs.
            mFrameProcessor = new FrameProcessor();
            mCamera.setPreviewCallback((data, camera) -> mFrameProcessor.setNextFrame(data));
            mCamera.startPreview();
            mProcessingThread = new Thread(mFrameProcessor);
            mProcessingThread.start();
        }
        return this;
    }

    public void stop() {
        synchronized (mCameraLock) {
            if (mFrameProcessor != null) {
                // Stopping the processor before the join wakes the thread from its wait so it
                // returns; after that, no detector call is in progress when the camera is
                // released.
                mFrameProcessor.stop();
                mFrameProcessor = null;
            }
            if (mProcessingThread != null) {
                try {
                    mProcessingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            mProcessingThread = null;
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * Stops and frees the detector.
     */
    public void release() {
        synchronized (mCameraLock) {
            // The lock is reentrant, so stop can take it again; the detector is released only
            // after the processing thread has ended.
            stop();
            mDetector.release();
        }
    }

    public Size getPreviewSize() {
        return mPreviewSize;
    }

    public int getCameraFacing() {
        return mFacing;
    }

    /**
     * Sets the flash mode (e.g. torch or off); false when the camera does not offer it.
     */
    public boolean setFlashMode(String mode) {
        synchronized (mCameraLock) {
            // With no open camera, a null mode or a mode the device lacks, nothing changes and
            // false is returned.
            if (mCamera != null && mode != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> supported = parameters.getSupportedFlashModes();
                if (supported != null && supported.contains(mode)) {
                    parameters.setFlashMode(mode);
                    mCamera.setParameters(parameters);
                    mFlashMode = mode;
                    return true;
                }
            }
            return false;
        }
    }

    public void autoFocus(AutoFocusCallback callback) {
        synchronized (mCameraLock) {
            if (mCamera != null) {
                // The camera calls the lambda once focusing ends; a null callback is allowed, and
                // the result is then dropped.
                mCamera.autoFocus((success, camera) -> {
                    if (callback != null) {
                        callback.onAutoFocus(success);
                    }
                });
            }
        }
    }

    private Camera createCamera() throws IOException {
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first camera whose facing matches; if none is found, an IOException is thrown
        // before any camera is opened.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) {
                id = i;
                break;
            }
        }
        if (id == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Closeness is the sum of the width and height differences; for the default
                // 1024x768, 960x720 (64+48=112) beats 1280x720 (256+48=304). On a tie the earlier
                // size stays, because the test is strict.
                int diff = Math.abs(size.width - mRequestedPreviewWidth) + Math.abs(size.height - mRequestedPreviewHeight);
                if (best == null || diff < Math.abs(best.width - mRequestedPreviewWidth) + Math.abs(best.height - mRequestedPreviewHeight)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            mPreviewSize = new Size(best.width, best.height);
        } else {
            // Without a size list, the requested size becomes the frame size the processor
            // assumes.
            mPreviewSize = new Size(mRequestedPreviewWidth, mRequestedPreviewHeight);
        }
        // Fps ranges are in thousandths of a frame per second, so 30.0 becomes 30000; the first
        // range containing it, such as 15000-30000, is used, and if none does the camera default
        // stays.
        int fps = (int) (mRequestedFps * 1000.0f);
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges != null) {
            for (int[] range : ranges) {
                if (range[0] <= fps && fps <= range[1]) {
                    parameters.setPreviewFpsRange(range[0], range[1]);
                    break;
                }
            }
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (mFocusMode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(mFocusMode)) {
            parameters.setFocusMode(mFocusMode);
        }
        if (mFlashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(mFlashMode)) {
            parameters.setFlashMode(mFlashMode);
        }
        camera.setParameters(parameters);
        return camera;
    }

    /**
     * Hands the newest preview frame to the detector; older frames waiting are dropped.
     */
    private class FrameProcessor implements Runnable {

        private final Object mLock = new Object();
        private boolean mActive = true;
        /**
         * Only the latest frame is held: a frame that arrives before the previous one is taken
         * overwrites it, so slow detection drops frames instead of queueing them.
         */
        private byte[] mPendingFrame;
        private int mFrameId;

        void setNextFrame(byte[] data) {
            synchronized (mLock) {
                mPendingFrame = data;
                mLock.notifyAll();
            }
        }

        void stop() {
            synchronized (mLock) {
                mActive = false;
                mLock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                Frame frame;
                synchronized (mLock) {
                    // Sleeps until a frame arrives or stop is called; an interrupt ends the
                    // thread.
                    while (mActive && mPendingFrame == null) {
                        try {
                            mLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!mActive) {
                        return;
                    }
                    // wrap shares the camera's byte array without copying, and the size comes from
                    // mPreviewSize, the size createCamera chose.
                    frame = new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(mPendingFrame), mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.NV21)
                            .setId(mFrameId++)
                            .build();
                    mPendingFrame = null;
                }
                // The detector runs outside mLock, so the camera callback can store the next frame
                // in the meantime.
                mDetector.receiveFrame(frame);
            }
        }
    }
}
