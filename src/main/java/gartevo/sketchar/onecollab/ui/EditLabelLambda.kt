package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP6mediumThemed

/**
 * Label for the edit action, drawn in the shared textP6mediumThemed style.
 */
@Suppress("FunctionName")
@Composable
internal fun EditLabelLambda() {
    Text(
        text = stringResource(R.string.edit),
        style = textP6mediumThemed
    )
}
