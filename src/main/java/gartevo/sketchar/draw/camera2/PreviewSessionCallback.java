/*
 * Receives the outcome of the preview session that configurePreview creates. On success it stores
 * the session in the controller and starts a repeating preview request built from the given
 * builder. On either outcome it sets the controller's cameraConfigured flag.
 */
package gartevo.sketchar.draw.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
    final CameraController controller;
    final CaptureRequest.Builder builder;


    public PreviewSessionCallback(CameraController controller, CaptureRequest.Builder builder) {
        this.controller = controller;
        this.builder = builder;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {


        controller.cameraConfigured = true;
        CameraController.setSession(controller, session);
        try {
            // Failures are only printed; a session that has already closed raises
            // IllegalStateException here.
            CameraController.getSession(controller)
                    .setRepeatingRequest(builder.build(), null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        controller.cameraConfigured = true;
    }
}
