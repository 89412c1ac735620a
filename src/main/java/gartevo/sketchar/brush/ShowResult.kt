/*
 * Emits true paired with a result file name chosen by whether video recording started.
 */
package gartevo.sketchar.brush

suspend fun showResult(model: BrushViewModel) {
    model.shouldShowResult.emit(Pair(true, model.saveLoadProjectHelper.getFileNameForResult(model.surfaceViewHelper.videoRecordingStarted)))
}
