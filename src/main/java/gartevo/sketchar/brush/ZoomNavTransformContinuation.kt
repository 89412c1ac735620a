package gartevo.sketchar.brush

import kotlinx.coroutines.delay

/** Hides the zoom navigation after the configured delay. */
internal class ZoomNavTransformContinuation(
    private val viewModel: BrushViewModel,
) {

    suspend operator fun invoke() {
        delay(viewModel.zoomNavHideDelayMs)
        // copy keeps every other zoom-navigation field; only visibility is switched off.
        viewModel._zoomNavigationState.value = viewModel.zoomNavigationState.value.copy(visible = false)
    }
}
