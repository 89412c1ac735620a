/*
 * Builds a callback that clears show and then cancels the view model's jobs.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.MutableState

private fun DismissSketchifyAction(
    show: MutableState<Boolean>,
    sketchify: SketchifyViewModel,
): () -> Unit {
    return {
        show.value = false
        sketchify.cancelJobs()
    }
}
