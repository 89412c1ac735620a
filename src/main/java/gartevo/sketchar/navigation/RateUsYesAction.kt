package gartevo.sketchar.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.helpers.PopupState

/**
 * Opens the subscription screen and hides the rate-us dialog.
 */
class RateUsYesAction(
    private val scope: CoroutineScope,
    private val popupHelper: PopupState,
    private val navigationActions: HubNavigationActions,
) : () -> Unit {
    override fun invoke() {
        // launch does not wait, so the dialog is hidden without waiting for onRateUsYesClick to
        // run or finish.
        scope.launch { navigationActions.onRateUsYesClick() }
        popupHelper.rateUsDialogVisible.value = false
    }
}
