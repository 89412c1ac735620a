/*
 * Supplies a reusable composable that shows the violence report-reason title string in the
 * textP6medium style.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ViolenceReasonLambda {
    /**
     * Kept as one lambda held by the object, so every caller of instance gets this same reference.
     */
    val instance = @Composable {
        androidx.compose.material3.Text(
            text = stringResource(id = gartevo.sketchar.R.string.report_reason_violence_title),
            style = gartevo.sketchar.ui.textP6medium
        )
    }
}
