/*
 * Renders AccountNotificationsCheckbox with fixed arguments: true and an empty callback.
 */
package gartevo.sketchar.account.compose

import androidx.compose.runtime.Composable

object AccountNotificationsCheckboxContent {
    @Composable
    fun Content() {
        AccountNotificationsCheckbox(true, {})
    }
}
