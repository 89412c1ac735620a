/*
 * Creates a fresh mutable Compose state holding false on every call, so each caller gets its own
 * flag.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object FalseStateProvider2 : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
