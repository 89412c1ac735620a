/*
 * Handles the recording session built by startRecording. On success it stores the session in the
 * controller, posts the MediaRecorder start to the UI thread through RecorderStartTask, and starts
 * the repeating record request. The context must be a BaseActivity, because it is cast to call
 * runOnUiThread.
 */
package gartevo.sketchar.draw.camera2;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.media.MediaRecorder;

import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.base.TimberLogger;

class RecordSessionCallback extends CameraCaptureSession.StateCallback {
    final CameraController controller;
    final Context context;
    final MediaRecorder recorder;

    public RecordSessionCallback(CameraController controller, Context context, MediaRecorder recorder) {
        this.controller = controller;
        this.context = context;
        this.recorder = recorder;

    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        controller.mCaptureSession = session;
        ((BaseActivity) context).runOnUiThread(new RecorderStartTask(this));
        try {
            controller.mCaptureSession.setRepeatingRequest(CameraController.getCaptureRequest(controller), new RecordCaptureCallback(this), null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            ((BaseActivity) context).runOnUiThread(() -> controller.startSuccess = false);
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        // The session is stored even on failure, so stopCaptureSession can still close it.
        controller.mCaptureSession = session;
        TimberLogger.logDebug("MPEG4Writer", "failed");
    }
}
