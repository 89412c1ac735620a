package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.settings.SettingsViewModel

/** Delete-account confirm action: dismisses the sheet, then starts the deletion. */
internal class ConfirmDeleteAction(
    private val activity: BaseBaseActivity?,
    private val scope: CoroutineScope,
    private val shadowVisible: MutableState<Boolean>,
    private val deleting: MutableState<Boolean>,
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        shadowVisible.value = false
        // Without an activity nothing is deleted and the deleting flag is left as it was.
        if (activity != null) {
            // Set before launching, so progress shows before deletion begins.
            deleting.value = true
            scope.launch {
                SettingsDeleteAccountAction(viewModel, activity, deleting)
                // Reset after the deletion returns, so the flag covers the whole call.
                deleting.value = false
            }
        }
    }
}
