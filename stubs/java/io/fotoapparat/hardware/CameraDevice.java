// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat), which no registry serves.
// An opened camera, as the tree's AutoFocusTask uses it.
package io.fotoapparat.hardware;

import io.fotoapparat.result.FocusResult;

public interface CameraDevice {
    /** Runs one auto-focus pass and answers whether it focused. */
    FocusResult autoFocus();
}
