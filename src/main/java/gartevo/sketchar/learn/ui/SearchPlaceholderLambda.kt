/*
 * Draws the search placeholder as Text from the search_placeholder string resource. It is colored
 * with the navigation locals' labelTertiary color and styled by getTextP4mediumThemed.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP4mediumThemed

internal object SearchPlaceholderLambda {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.search_placeholder),
            color = NavContentLocals.currentNavLocal.labelTertiary,
            style = getTextP4mediumThemed()
        )
    }
}
