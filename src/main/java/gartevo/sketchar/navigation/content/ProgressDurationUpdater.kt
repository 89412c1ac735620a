/*
 * Writes each received duration into progressDurationMs, which is Compose state, so its readers
 * recompose.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

class ProgressDurationUpdater(
    private val progressDurationMs: MutableState<Long>,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        progressDurationMs.value = value
    }
}
