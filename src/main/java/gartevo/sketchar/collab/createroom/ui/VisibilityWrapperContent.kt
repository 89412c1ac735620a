/*
 * Passes the shared visible flag and the width modifier to RulesPopup; the width modifier defaults
 * to an empty Modifier.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
fun VisibilityWrapperContent(
    visible: MutableState<Boolean>,
    widthModifier: Modifier = Modifier
) {
    RulesPopup(visible, widthModifier)
}
