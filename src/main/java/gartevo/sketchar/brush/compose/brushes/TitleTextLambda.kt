/*
 * Holds a composable lambda, run as AnimatedVisibility content, that shows the brush tool title
 * text in the textP3medium style.
 */
package gartevo.sketchar.brush.compose.brushes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP3medium

internal object TitleTextLambda {

    /**
     * stringResource resolves the title on each composition, so it follows the current
     * configuration's locale.
     */
    val titleLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.brush_tool_title),
            style = textP3medium
        )
    }
}
