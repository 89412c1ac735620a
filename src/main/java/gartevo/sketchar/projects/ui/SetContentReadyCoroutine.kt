/*
 * Sets contentReady to true only when the animDone flag given at construction is true; otherwise
 * nothing changes.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.runtime.MutableState

internal class SetContentReadyCoroutine(
    private val animDone: Boolean,
    private val contentReady: MutableState<Boolean>
) {
    fun run() {
        if (animDone) {
            contentReady.value = true
        }
    }
}
