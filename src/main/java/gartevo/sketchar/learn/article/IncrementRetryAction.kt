/*
 * Bumps a Compose state retry counter by one; each change recomposes whatever reads it.
 */
package gartevo.sketchar.learn.article

import androidx.compose.runtime.MutableState

/** Increments the retry counter. */
@Suppress("ktlint", "detekt")
internal class IncrementRetryAction(private val retry: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        retry.value = retry.value + 1
    }
}
