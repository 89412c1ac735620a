/*
 * Adapts Compose focus changes to a plain Boolean callback, passing true while the element is
 * focused and false otherwise.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.focus.FocusState

private class FocusChangeListener(
    private val onFocusChanged: (Boolean) -> Unit
) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        val hasFocus = focusState.isFocused
        onFocusChanged.invoke(hasFocus)
    }
}
