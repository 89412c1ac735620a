/*
 * Renders placeholder text in the themed P4 medium style, recolored with the tertiary label color
 * taken from the current navigation locals.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP4mediumThemed

@Composable
fun PlaceholderTextContent(placeholderText: String) {
    val context = NavContentLocals.currentNavLocal
    Text(placeholderText, style = getTextP4mediumThemed().copy(color = context.labelTertiary))
}
