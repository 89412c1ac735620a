/*
 * Effect that reads the sketch section state and shows or hides the activity's wait indicator to
 * match its processing flag; a null activity makes it a no-op.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.State
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.sketches.SketchSectionState

internal class SketchSectionWaitEffect(
    private val activity: BaseBaseActivity?,
    private val state: State<SketchSectionState>
) {

    suspend operator fun invoke() {
        // The state value is read once per run, so later changes take effect only when the effect
        // runs again.
        state.value
            .run {
                if (isProcessing) activity?.showWait()
                else activity?.hideWait()
            }
    }
}
