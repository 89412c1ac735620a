package gartevo.sketchar.navigation.content

import androidx.lifecycle.compose.k
import androidx.lifecycle.compose.l

/**
 * Its callback a does nothing and changes no state.
 */
class NoOpLifecycleCallback(
    private val owner: l,
) : k {
    override fun a() = Unit
}
