/*
 * Shows the account screen's notifications checkbox with the current enabled flag. The caller's
 * change handler is wrapped in a small callback object that is remembered, so recompositions reuse
 * one wrapper while the handler stays the same.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class AccountScreenNotificationsCheckbox(
    private val notificationsEnabled: Boolean,
    private val onValueChange: (Boolean) -> Unit,
) {
    @Composable
    fun AnimatedVisibilityScope.renderCheckbox() {
        AccountNotificationsCheckbox(notificationsEnabled, rememberNotificationsCheckboxCallback(onValueChange))
    }

    private class NotificationsCheckboxCallback(
        private val delegate: (Boolean) -> Unit,
    ) : (Boolean) -> Unit {
        override fun invoke(checked: Boolean) {
            delegate(checked)
        }
    }

    @Composable
    private fun rememberNotificationsCheckboxCallback(delegate: (Boolean) -> Unit): (Boolean) -> Unit = remember(delegate) {
        NotificationsCheckboxCallback(delegate)
    }
}
