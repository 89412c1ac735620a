package gartevo.sketchar.draw

/**
 * Emits the current step's image into shouldUpdateSketchTexture whenever step images are loaded.
 */
internal suspend fun DrawViewModel.updateStepInfo() {
    if (stepsImages != null) {
        shouldUpdateSketchTexture.emit(stepsImages?.get(currentStep))
    }
}
