/*
 * Renders a string resource id as a single Text in the shared gray8 color, for hint text.
 */
package gartevo.sketchar.account.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.shared.ui.SketcharColors

@Composable
internal fun HintTextComposable(hintText: Int) {
    Text(stringResource(hintText), color = SketcharColors.gray8)
}
