/*
 * Handles a sketch click: it turns on the centre loading flag, gets a local file path for the
 * sketch on the IO dispatcher, turns the flag off, then emits SketchFileOpened with that path, or
 * BackClicked if no path was produced.
 */
package gartevo.sketchar.learn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.learn.SchoolUiEvent.BackClicked
import gartevo.sketchar.learn.SchoolUiEvent.SketchFileOpened
import gartevo.sketchar.learn.ui.SketchImageData

internal class OnSketchClickedCoroutine(
    private val model: SchoolViewModel,
    private val sketchData: SketchImageData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.isLoadingInCenter.value = true

        // SketchSavePathCoroutine runs off the main thread, and this coroutine waits for its
        // result here.
        val filePath: String? = withContext(Dispatchers.IO) { SketchSavePathCoroutine(model, sketchData).invoke() }

        model.isLoadingInCenter.value = false

        if (filePath != null) {
            model.eventFlow.emit(
                SketchFileOpened(
                    id = sketchData.id,
                    localPath = filePath,
                )
            )
        } else {
            // no file could be prepared for the sketch
            model.eventFlow.emit(BackClicked)
        }
    }
}
