/*
 * Shows the search placeholder string in the tertiary label color, using the shared placeholder
 * text style.
 */
package gartevo.sketchar.collab.ui.rooms

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.placeholderTextStyle

/**
 * Because this is a composable lambda value, it can be passed directly wherever a composable slot
 * is expected.
 */
val SearchPlaceholderContent: @Composable (() -> Unit) = {
    Text(
        stringResource(R.string.search_placeholder),
        color = NavContentLocals.colors.labelTertiary,
        style = placeholderTextStyle
    )
}
