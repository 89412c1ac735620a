/*
 * Dismisses the rate-us popup: it launches onRateUsNoClick on the scope without awaiting it, then
 * hides the dialog at once, so hiding never waits for that call.
 */
package gartevo.sketchar.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.helpers.PopupState

class DismissPopupAction(
    private val scope: CoroutineScope,
    private val popupHelper: PopupState,
    private val navigationActions: HubNavigationActions
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { navigationActions.onRateUsNoClick() }
        popupHelper.rateUsDialogVisible.value = false
    }
}
