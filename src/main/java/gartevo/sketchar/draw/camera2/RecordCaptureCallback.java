/*
 * Capture callback for the recording request; it overrides nothing, so every per-frame event is a
 * no-op.
 */
package gartevo.sketchar.draw.camera2;

import android.hardware.camera2.CameraCaptureSession;

class RecordCaptureCallback extends CameraCaptureSession.CaptureCallback {
    final RecordSessionCallback session;

    public RecordCaptureCallback(RecordSessionCallback session) {
        this.session = session;

    }
}
