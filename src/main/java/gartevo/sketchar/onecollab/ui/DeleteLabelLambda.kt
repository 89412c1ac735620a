package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.TextP6medium
import gartevo.sketchar.navigation.content.NavContentColors

/**
 * Same style as the other labels, but copy() turns it red and leaves TextP6medium itself
 * unchanged.
 */
@Suppress("FunctionName")
@Composable
internal fun DeleteLabelLambda() {
    Text(
        text = stringResource(R.string.viewphoto_delete),
        style = TextP6medium.copy(color = NavContentColors.Red),
    )
}
