/*
 * A factory that can be used as a () -> MutableState<Boolean> lambda. Each call creates a new,
 * separate state that starts at false.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MutableBooleanStateFactory: () -> MutableState<Boolean>
{
    override operator fun invoke(): MutableState<Boolean> {
        return mutableStateOf(value = false)
    }



}
