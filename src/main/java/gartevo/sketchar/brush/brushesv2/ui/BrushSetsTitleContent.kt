/*
 * Renders the brush-sets title as one Text from a string resource, in the shared white medium
 * style, inset 18dp from the start and 24dp from the top.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP3mediumWhite

internal object BrushSetsTitleContent {
    /**
     * As a ColumnScope extension lambda, it can be passed as a Column content slot and only runs
     * inside such a scope.
     */
    val instance: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.brush_sets_title),
            modifier = Modifier.padding(
                start = 18.dp,
                top = 24.dp
            ),
            style = textP3mediumWhite
        )
    }
}
