package gartevo.sketchar.learn.article

import androidx.compose.runtime.MutableState

/** Sets the failed state to true. */
@Suppress("ktlint", "detekt")
internal class MarkFailedAction(private val failed: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // This only ever sets true; nothing here resets the flag.
        failed.value = true
    }
}
