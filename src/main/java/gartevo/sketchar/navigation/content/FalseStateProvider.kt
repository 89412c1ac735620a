/*
 * A lambda object that returns a new Compose MutableState set to false each time it is invoked.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object FalseStateProvider : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
