package gartevo.sketchar.brush

internal class ShowResultCoroutine(private val viewModel: BrushViewModel) {
    suspend fun invokeSuspend() {
        // It emits true paired with a result image built from the current layers.
        viewModel.shouldShowResult.emit(true to viewModel.saveLoadProjectHelper.createResultImage(viewModel.surfaceViewHelper.currentLayers()))
    }
}
