/*
 * Shows the status icon for an integer check result.
 */
package gartevo.sketchar.account.compose

import androidx.compose.runtime.Composable

@Composable
internal fun CheckResultComposable(checkResult: Int) {
    StatusIcon(checkResult)
}
