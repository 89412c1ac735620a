/*
 * Supplies a new Compose mutable Boolean state starting at false each time it is invoked.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object FalseStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
