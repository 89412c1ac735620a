package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP6mediumThemed
import gartevo.sketchar.navigation.content.NavContentColors

/**
 * Same style as the other labels, but copy() turns it red and leaves textP6mediumThemed itself
 * unchanged.
 */
@Suppress("FunctionName")
@Composable
internal fun DeleteLabelLambda() {
    Text(
        text = stringResource(R.string.viewphoto_delete),
        style = textP6mediumThemed.copy(color = NavContentColors.error),
    )
}
