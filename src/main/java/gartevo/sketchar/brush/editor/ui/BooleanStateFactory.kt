/*
 * Creates a new Compose mutable boolean state, starting at false, on every call.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.mutableStateOf

internal object BooleanStateFactory : () -> androidx.compose.runtime.MutableState<Boolean> {
    override fun invoke(): androidx.compose.runtime.MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
