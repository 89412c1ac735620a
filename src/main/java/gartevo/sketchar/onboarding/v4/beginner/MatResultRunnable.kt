/*
 * When run, it reads the renderer's canvas as a Mat and resumes the waiting continuation with it,
 * ignoring any cancellation.
 */
package gartevo.sketchar.onboarding.v4.beginner

import kotlinx.coroutines.CancellableContinuation
import gartevo.sketchar.engine.brush.BrushRenderer
import org.opencv.core.Mat

class MatResultRunnable(
    private val cont: CancellableContinuation<Mat>,
    private val rt: BrushRenderer
) : Runnable {
    override fun run() {
        cont.resume(rt.readCanvasMat(), IgnoreThrowableHandler)
    }
}
