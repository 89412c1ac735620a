/*
 * Drives one Camera2 device through a preview session and, on request, a recording session. When
 * the device opens, its state callback stores the CameraDevice and calls configurePreview. That
 * method picks a preview size near 1280x720 pixels and the FPS range with the highest lower bound,
 * then opens a session whose PreviewSessionCallback starts a repeating request. startRecording
 * later builds a second session that targets both a MediaRecorder surface and the same
 * SurfaceTexture, and hands control to RecordSessionCallback and RecorderStartTask. A one-permit
 * semaphore guards device closing, and static accessors let the package's callbacks reach the
 * private device, session and request fields.
 */
package gartevo.sketchar.draw.camera2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import gartevo.sketchar.base.TimberLogger;

public class CameraController {
    private static final String LOG_TAG = "camera222";
    private CameraManager mCameraManager = null;
    private String mCameraID = null;
    private SurfaceTexture mTexture = null;
    /**
     * Only read by the log line in configurePreview; the chosen preview size is kept in
     * mPreviewSize instead.
     */
    int previewWidth;
    int previewHeight;

    public CameraController(CameraManager cameraManager, String cameraID) {
        mCameraManager = cameraManager;
        mCameraID = cameraID;
    }

    private CameraDevice mCameraDevice = null;
    private final Object cameraSem = new Object();
    /**
     * Single permit shared by the state callbacks, which release it, and closeCamera, which holds
     * it while closing and nulling the device.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);

    /**
     * Each callback releases the open/close semaphore first; onOpened stores the device before
     * configurePreview uses it to build requests and a session.
     */
    private CameraDevice.StateCallback mCameraCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraOpenCloseLock.release();
            mCameraDevice = camera;
            TimberLogger.logError(LOG_TAG, "Open camera " + " with id:" + mCameraDevice.getId());
            configurePreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // closeCamera acquires this same semaphore, so the permit is released before that
            // call.
            mCameraOpenCloseLock.release();
            mCameraDevice = camera;
            closeCamera();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            mCameraOpenCloseLock.release();
            String msg = "Camera 0" + ": error!";
            String cameraId = camera.getId();
            msg += " camera id:" + cameraId;
            msg += " error:" + error;
            TimberLogger.logError(LOG_TAG, msg);

            // The device is stored rather than closed here, so a later closeCamera can still close
            // it.
            mCameraDevice = camera;
        }
    };

    /**
     * Built by startRecording and read by RecordSessionCallback through getCaptureRequest to start
     * the repeating record request.
     */
    private CaptureRequest mCaptureRequest;
    /**
     * Preview session stored by PreviewSessionCallback; separate from mCaptureSession, which holds
     * the recording session.
     */
    private CameraCaptureSession mSession;

    /**
     * PreviewSessionCallback sets this on both success and failure, so it marks that preview
     * configuration has ended, not that it worked.
     */
    public boolean cameraConfigured = false;

    /**
     * RecorderStartTask overwrites this on the UI thread once MediaRecorder.start has returned or
     * thrown.
     */
    public boolean startSuccess = true;

    /**
     * Prefers exactly 1920x1080, then the first roughly 4:3 size no wider than 1080. Integer math
     * means 1024x768 matches (768*4/3 = 1024), while 1440x1080 fails the width cap. Otherwise it
     * returns the last entry, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static Size selectVideoSize(Size[] choices) {
        for (Size size : choices) {
            if (1920 == size.getWidth() && 1080 == size.getHeight()) {
                return size;
            }
        }

        for (Size size : choices) {
            if (size.getWidth() == size.getHeight() * 4 / 3 && size.getWidth() <= 1080) {
                return size;
            }
        }
        TimberLogger.logWarning("Caemra2Helper", "Couldn't find any suitable video size");
        return choices[choices.length - 1];
    }

    /**
     * With no device open it only takes and returns the permit; an interrupt while waiting is
     * rethrown as an unchecked exception.
     */
    public final void closeCamera() {
        try {
            mCameraOpenCloseLock.acquire();

            if (null != mCameraDevice) {
                TimberLogger.logError(LOG_TAG, "disconnect camera" + " with id:" + mCameraDevice.getId());
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Returns null when the camera reports no stream configuration map, and also when reading the
     * characteristics fails, since videoSize is still null then.
     */
    public final Size getRecorderVideoSize() {
        Size videoSize = null;
        try {
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(mCameraID);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return null;
            }
            videoSize = selectVideoSize(map.getOutputSizes(MediaRecorder.class));
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return videoSize;
    }

    /**
     * The recorder must already have its sources and output format set, because MediaRecorder
     * accepts setVideoSize only before prepare, and the device must be open. A true result means
     * only that session creation was requested; whether recording really started shows up later in
     * startSuccess.
     */
    public final boolean startRecording(MediaRecorder recorder, Context context, Size videoSize) {
        try {
            recorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
            TimberLogger.logDebug("videosizecheck0", videoSize.getWidth() + " " + videoSize.getHeight());
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            Surface surface = recorder.getSurface();

            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            builder.addTarget(surface);


            // The preview texture is resized to the video size so the preview target gets the same
            // frame size as the recorder.
            mTexture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            Surface previewSurface = new Surface(mTexture);

            builder.addTarget(previewSurface);

            mCaptureRequest = builder.build();
            // Session callbacks are posted to this thread's looper, or to the main looper when the
            // calling thread has none.
            Looper looper = Looper.myLooper();
            CameraCaptureSession.StateCallback sessionCallback = new RecordSessionCallback(this, context, recorder);
            SessionConfiguration sessionConfig = new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                    Arrays.asList(new OutputConfiguration(surface), new OutputConfiguration(previewSurface)),
                    new Handler(looper == null ? Looper.getMainLooper() : looper)::post,
                    sessionCallback);
            mCameraDevice.createCaptureSession(sessionConfig);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Stops only the recording session; the preview session in mSession is left running.
     * IllegalStateException is caught because the session may already be closed.
     */
    public final void stopCaptureSession() {
        try {
            if (mCaptureSession != null) {
                mCaptureSession.stopRepeating();
                mCaptureSession.close();
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    CameraCaptureSession mCaptureSession;
    private CaptureRequest.Builder mPreviewRequestBuilder;

    /**
     * Stays -1x-1 until configurePreview finds a size, and keeps its last value when the camera
     * reports none.
     */
    private Size mPreviewSize = new Size(-1, -1);


    public static CaptureRequest getCaptureRequest(CameraController instance) {
        return instance.mCaptureRequest;
    }

    /**
     * If the size search throws, the exception is logged and session creation still goes ahead
     * with the previous mPreviewSize.
     */
    private void configurePreview() {
        TimberLogger.logError(LOG_TAG, "cacPreviewSize: " + previewWidth + "x" + previewHeight);
        if (mCameraID == null) {
            TimberLogger.logWarning(LOG_TAG, "Camera isn't initialized!");
        } else {
            try {
                CameraCharacteristics camChars = mCameraManager.getCameraCharacteristics(mCameraID);
                Size[] sizes = camChars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        .getOutputSizes(SurfaceTexture.class);
                int bestWidth = 0;
                int bestHeight = 0;
                int bestDist = Integer.MAX_VALUE;
                // pick the output size whose pixel count is closest to 1280x720
                for (int i = 0; i < sizes.length; ++i) {
                    Size size = sizes[i];
                    int w = size.getWidth();
                    int h = size.getHeight();
                    int idealPix = 1280 * 720;
                    // Example: 1280x720 scores 0 and wins, 640x480 scores 614400, and 1920x1080
                    // scores 1152000. Because the comparison is strict, a tie keeps the earlier
                    // size.
                    int distToIdeal = w * h - idealPix;
                    if (Math.abs(distToIdeal) < bestDist) {
                        bestDist = Math.abs(distToIdeal);
                        bestWidth = w;
                        bestHeight = h;
                    }
                }
                TimberLogger.logError(LOG_TAG, "best size: " + bestWidth + "x" + bestHeight);

                // mPreviewSize is replaced only when a nonzero size was found that differs from
                // the current one.
                if ((bestWidth != 0) && (bestHeight != 0) && ((mPreviewSize.getWidth() != bestWidth) || (mPreviewSize.getHeight() != bestHeight))) {
                    mPreviewSize = new Size(bestWidth, bestHeight);
                }
            } catch (CameraAccessException e) {
                TimberLogger.logException("cacPreviewSize - Camera Access Exception", e);
            } catch (IllegalArgumentException e) {
                TimberLogger.logException("cacPreviewSize - Illegal Argument Exception", e);
            } catch (SecurityException e) {
                TimberLogger.logException("cacPreviewSize - Security Exception", e);
            }
        }

        TimberLogger.logDebug("videosizecheck3", mPreviewSize.getWidth() + " " + mPreviewSize.getHeight());

        // Camera2 sizes its output stream from the texture's default buffer size, so this is set
        // before the texture is wrapped in a Surface.
        mTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        Surface mPreviewSurface = new Surface(mTexture);
        try {

            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(mPreviewSurface);

            Range<Integer>[] range = mCameraManager
                    .getCameraCharacteristics(mCameraID)
                    .get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            int maxFps = 0;
            Range<Integer> fullRange = null;
            // use the range with the highest lower bound
            for (int i = 0; i < range.length; i++) {
                Range<Integer> r = range[i];
                // Example: ranges [7,30], [15,30] and [30,30] give [30,30], and equal lower bounds
                // keep the first. If every lower bound is 0, no range is set and the template
                // default applies.
                if (r.getLower() > maxFps) {
                    maxFps = r.getLower();
                    fullRange = range[i];
                }
            }
            if (fullRange != null) {
                builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fullRange);
            }

            TimberLogger.logWarning("Camera2Helper", "createCaptureSession");
            Looper looper = Looper.myLooper();
            // The builder itself is passed, so the callback builds the repeating request only once
            // the session exists.
            CameraCaptureSession.StateCallback sessionCallback = new PreviewSessionCallback(this, builder);
            SessionConfiguration sessionConfig = new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                    Arrays.asList(new OutputConfiguration(mPreviewSurface)),
                    new Handler(looper == null ? Looper.getMainLooper() : looper)::post,
                    sessionCallback);
            mCameraDevice.createCaptureSession(sessionConfig);

        } catch (CameraAccessException e) {
            e.printStackTrace();
            TimberLogger.logWarning(LOG_TAG, "error! " + e.getMessage());
        }


    }


    /**
     * These static accessors give the package's callback classes access to the controller's
     * private fields.
     */
    public static void setSession(CameraController controller, CameraCaptureSession session) {
        controller.mSession = session;
    }

    public static void configurePreview(CameraController controller) {
        controller.configurePreview();
    }

    public static void setCameraDevice(CameraController controller, CameraDevice camera) {
        controller.mCameraDevice = camera;
    }

    public static Semaphore getCameraOpenCloseLock(CameraController controller) {
        return controller.mCameraOpenCloseLock;
    }

    public static CameraDevice getCameraDevice(CameraController controller) {
        return controller.mCameraDevice;
    }

    public static CameraCaptureSession getSession(CameraController controller) {
        return controller.mSession;
    }


}
