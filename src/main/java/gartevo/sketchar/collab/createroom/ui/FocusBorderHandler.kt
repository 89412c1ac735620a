/*
 * Reacts to focus changes by writing a modifier into shared state: a 1dp border in the given color
 * with 12dp rounded corners while focused, and an empty Modifier otherwise.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private class FocusBorderHandler(
    private val focusBorderColor: Color,
    private val borderModifier: MutableState<Modifier>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        val currentModifier = if (focusState.isFocused) {
            Modifier.border(1.dp, focusBorderColor, RoundedCornerShape(12.dp))
        } else {
            Modifier
        }

        // Replaced on every focus event, so losing focus clears the border.
        borderModifier.value = currentModifier
    }
}
