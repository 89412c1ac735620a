/*
 * Receives a loaded sketch Mat. Null is ignored; otherwise scoring starts in the view model's
 * scope for this examLoadId.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.opencv.core.Mat

internal class SketchLoadedCallback(
    private val viewModel: LessonBrushViewModel,
    private val examLoadId: Int
) : (Mat?) -> Unit {
    override fun invoke(sketch: Mat?) {
        if (sketch != null) {
            viewModel.viewModelScope.launch { viewModel.sketchCheck(examLoadId, sketch) }
        }
    }
}
