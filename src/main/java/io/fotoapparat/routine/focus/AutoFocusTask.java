package io.fotoapparat.routine.focus;

import androidx.annotation.NonNull;

import io.fotoapparat.hardware.CameraDevice;
import io.fotoapparat.result.FocusResult;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Task which enables auto-focus in the camera device and returns a focus result.
 */
public class AutoFocusTask extends FutureTask<FocusResult> {

    /**
     * @param cameraDevice Current camera.
     */
    public AutoFocusTask(final CameraDevice cameraDevice) {
        super(new Callable<FocusResult>() {

            @Override
            public FocusResult call() throws Exception {
                return performFocus(cameraDevice);
            }
        });
    }

    @NonNull
    private static FocusResult performFocus(CameraDevice cameraDevice) {
        // Only the succeeded flag is read: false becomes UNABLE_TO_FOCUS, while an exception
        // thrown by autoFocus comes out of get() wrapped in an ExecutionException.
        return cameraDevice.autoFocus().succeeded ? FocusResult.FOCUSED : FocusResult.UNABLE_TO_FOCUS;
    }
}
