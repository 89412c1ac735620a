/*
 * Sets contentReady to true only if animDone was true when the job was built. The job never resets
 * contentReady to false.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.runtime.MutableState

internal class SetContentReadyJob(
    private val animDone: Boolean,
    private val contentReady: MutableState<Boolean>,
) {
    operator fun invoke() {
        if (animDone) contentReady.value = true
    }
}
