/*
 * Shows a bottom sheet where the user edits a room's name and description, and passes both strings
 * back through onSave. The caller controls visibility: the sheet is composed only while
 * showBottomSheet is true. Dismissing it by swipe or scrim tap only calls onClose. Edits live in
 * two local states seeded from currentName and currentDescription, and are re-seeded whenever the
 * caller passes a different value. Saving neither closes the sheet nor checks the input, so the
 * caller decides what happens after onSave.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.accent
import gartevo.sketchar.shared.ui.backgroundDark
import gartevo.sketchar.shared.ui.backgroundDarkElevated
import gartevo.sketchar.shared.ui.buttonTextStyle
import gartevo.sketchar.shared.ui.gray
import gartevo.sketchar.shared.ui.inputSecondaryTextStyle
import gartevo.sketchar.shared.ui.inputTextStyle
import gartevo.sketchar.shared.ui.placeholderTextStyle

// ─── Host Info Sheet ─────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditRoomSheet(
    showBottomSheet: Boolean,
    currentName: String,
    currentDescription: String,
    onClose: () -> Unit,
    onSave: (String, String) -> Unit
) {
    // Holds the latest showBottomSheet on each recomposition. The sheet is shown or removed only
    // from this value, so it stays composed until the caller sets the flag back to false.
    val openSheet = rememberUpdatedState(showBottomSheet)
    // Shadows the parameter with an editable copy. Keying remember on the incoming value means a
    // new name from the caller discards unsaved typing, while recompositions with the same name
    // keep it. Example: caller passes "Room A", user types "Room B", caller still passes "Room A",
    // so the field shows "Room B"; caller then passes "Room C", so the field resets to "Room C".
    val currentName = remember(currentName) { mutableStateOf(currentName) }
    // Same keyed copy for the description, reset independently of the name.
    val currentDescription = remember(currentDescription) { mutableStateOf(currentDescription) }

    // Applies the app theme for the current system dark-mode setting to everything inside the
    // sheet.
    SketcharTheme(isSystemInDarkTheme()) {
        // The edit states are remembered outside this check, so unsaved text is still there if the
        // sheet is hidden and shown again with the same inputs.
        if (openSheet.value) {
            val paddingValues = PaddingValues(bottom = 0.dp)

            // skipPartiallyExpanded makes the sheet open straight to its expanded position. Its
            // state is created inside the if, so each showing starts from a fresh sheet state. The
            // default drag handle is replaced by a 40×4dp accent pill.
            ModalBottomSheet(
                onDismissRequest = onClose,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                dragHandle = {
                    Box(
                        Modifier
                            .padding(paddingValues)
                            .padding(vertical = 12.dp)
                            .size(40.dp, 4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(accent)
                    )
                },
                containerColor = backgroundDarkElevated
            ) {
                // Fields and button stack vertically with 24dp side margins and 8dp above and
                // below.
                Column(
                    Modifier
                        .padding(paddingValues)
                        .padding(horizontal = 24.dp, vertical = 8.dp)
                ) {
                    // Name field is single line, so Enter cannot insert a newline. Every keystroke
                    // writes only into the local state, and nothing reaches the caller until Save
                    // is tapped.
                    TextField(
                        value = currentName.value,
                        onValueChange = { currentName.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = inputTextStyle,
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = Color.Black,
                            unfocusedTextColor = Color.Black,
                            focusedContainerColor = backgroundDark,
                            unfocusedContainerColor = backgroundDark,
                            focusedIndicatorColor = accent,
                            unfocusedIndicatorColor = Color.LightGray,
                            focusedLabelColor = accent,
                            unfocusedLabelColor = gray,
                            cursorColor = accent
                        ),
                        placeholder = {
                            Text(
                                stringResource(R.string.multiplayer_room_description),
                                style = placeholderTextStyle,
                            )
                        },
                        shape = RoundedCornerShape(12.dp),
                        singleLine = true,
                    )

                    Spacer(Modifier.height(12.dp))

                    // Description field has no singleLine flag, so it grows over several lines as
                    // the text wraps or contains newlines.
                    TextField(
                        value = currentDescription.value,
                        onValueChange = { currentDescription.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = inputSecondaryTextStyle,
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = Color.Black,
                            unfocusedTextColor = Color.Black,
                            focusedContainerColor = backgroundDark,
                            unfocusedContainerColor = backgroundDark,
                            focusedIndicatorColor = accent,
                            unfocusedIndicatorColor = Color.LightGray,
                            focusedLabelColor = accent,
                            unfocusedLabelColor = gray,
                            cursorColor = accent
                        ),
                        placeholder = {
                            Text(
                                stringResource(R.string.multiplayer_room_description_placeholder),
                                style = placeholderTextStyle,
                            )
                        },
                        shape = RoundedCornerShape(12.dp),
                    )

                    Spacer(Modifier.height(20.dp))

                    // Save is a clickable rounded box rather than a Button. The clip comes before
                    // background and clickable so both the fill and the press ripple stay inside
                    // the 18dp corners.
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(18.dp))
                            .background(accent)
                            .clickable {
                                // Passes the current local values exactly as typed, with no
                                // trimming or empty check, so an empty field is handed on as is.
                                // The sheet stays open until the caller changes showBottomSheet.
                                onSave(currentName.value, currentDescription.value)
                            }
                            .padding(horizontal = 32.dp, vertical = 12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Button label comes from string resources, so it follows the device
                        // language.
                        Text(
                            stringResource(R.string.multiplayer_edit_room_save),
                            style = buttonTextStyle,
                        )
                    }

                    // Bottom gap under the button, added on top of the column's own 8dp vertical
                    // padding.
                    Spacer(Modifier.height(8.dp))
                }
            }
        }
    }
}
