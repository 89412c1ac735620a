package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.TextP6medium

/**
 * Label for the edit action, drawn in the shared TextP6medium style.
 */
@Suppress("FunctionName")
@Composable
internal fun EditLabelLambda() {
    Text(
        text = stringResource(R.string.edit),
        style = TextP6medium
    )
}
