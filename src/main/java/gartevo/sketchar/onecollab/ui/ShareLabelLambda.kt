package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.TextP6medium

/**
 * Label for the share action, drawn in the shared TextP6medium style.
 */
@Suppress("FunctionName")
@Composable
internal fun ShareLabelLambda() {
    Text(
        text = stringResource(R.string.viewphoto_share),
        style = TextP6medium
    )
}
