package gartevo.sketchar.account.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class FocusBorderState(
    private val borderModifier: MutableState<Modifier>
) : (FocusState) -> Unit {

    /**
     * Each focus change replaces the shared modifier, so the rounded 1.dp border shows only while
     * focusState.isFocused is true.
     */
    override fun invoke(focusState: FocusState) {
        borderModifier.value = if (focusState.isFocused) {
            Modifier.border(
                width = 1.dp,
                color = Color.White,
                shape = RoundedCornerShape(12.dp)
            )
        } else {
            Modifier
        }
    }
}
