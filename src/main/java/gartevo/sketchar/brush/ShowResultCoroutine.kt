package gartevo.sketchar.brush

internal class ShowResultCoroutine(private val viewModel: BrushViewModel) {
    suspend fun invokeSuspend() {
        // It emits true paired with the result file name (".mp4" when a video was recorded in a
        // locked lesson, else ".png"; null when no output name is set).
        viewModel.shouldShowResult.emit(true to viewModel.saveLoadProjectHelper.getOutputFileName(viewModel.surfaceViewHelper.videoRecordingStarted))
    }
}
