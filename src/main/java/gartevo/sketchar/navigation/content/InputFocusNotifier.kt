/*
 * Tells the callback whether a profile field has focus: true when focusedField holds a value,
 * false when it is null.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

private class InputFocusNotifier(
    private val onInputFocusChanged: (Boolean) -> Unit,
    private val focusedField: MutableState<ProfileField?>,
) {
    suspend fun execute() {
        onInputFocusChanged(focusedField.value != null)
    }
}
