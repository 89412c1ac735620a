package gartevo.sketchar.brush

/**
 * Returns at once without suspending and changes no state.
 */
suspend fun BrushViewModel.addImageCoroutine2() {
    // nothing to do
}
