package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Creates a mutable state initialized to false. */
class FalseStateFactory3 {
    fun create(): MutableState<Boolean> {
        // Each call returns a new independent state that is not remembered across recompositions.
        return mutableStateOf(false)
    }
}
