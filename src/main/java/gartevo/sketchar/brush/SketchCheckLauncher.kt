/*
 * Runs sketch scoring on the IO dispatcher and suspends the caller until scoring finishes.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.opencv.core.Mat

internal suspend fun LessonBrushViewModel.sketchCheck(examLoadId: Int, sketch: Mat) {
    withContext(Dispatchers.IO) {
        sketchScore(examLoadId, sketch)
    }
}
