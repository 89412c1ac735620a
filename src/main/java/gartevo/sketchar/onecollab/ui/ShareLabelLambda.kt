package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP6mediumThemed

/**
 * Label for the share action, drawn in the shared textP6mediumThemed style.
 */
@Suppress("FunctionName")
@Composable
internal fun ShareLabelLambda() {
    Text(
        text = stringResource(R.string.viewphoto_share),
        style = textP6mediumThemed
    )
}
