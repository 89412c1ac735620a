/*
 * Forwards all arguments, in the same order, to RoomInputField; widthModifier defaults to an empty
 * Modifier when the caller omits it.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun TextFieldWrapperContent(
    titleId: Int,
    placeholderText: String,
    singleLine: Boolean,
    text: String,
    widthModifier: Modifier = Modifier,
    onEvent: (String) -> Unit
) {
    RoomInputField(titleId, placeholderText, singleLine, text, widthModifier, onEvent)
}
