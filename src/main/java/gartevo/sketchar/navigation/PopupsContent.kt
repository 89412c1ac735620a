/*
 * Composes every popup layer the navigation host can show: the VR success sheet, the mode selector
 * with its back handler, the rate dialog and an optional alert. Each one reads its visibility from
 * the shared popup state, so changing that state shows or hides it. The button callbacks either
 * update that state or forward to the navigation actions and the coroutine scope.
 */
package gartevo.sketchar.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.growthplan.ui.ar_br_select.ModeSelector
import gartevo.sketchar.main.ui.RateDialog
import gartevo.sketchar.navigation.helpers.PopupState
import gartevo.sketchar.navigation.ui.VrSuccessBottomSheet
import gartevo.sketchar.ui.sharedcomposables.AlertPopup

internal class PopupsContent(
    private val popupHelper: PopupState,
    private val  navigationActions: HubNavigationActions,
    private val  scope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        // Receives the visibility state itself rather than its value, while the image path is read
        // here.
        VrSuccessBottomSheet(
            popupHelper.vrSuccessPopupVisible,
            popupHelper.vrSuccessImagePath.value,
            popupHelper::hideVrSuccessPopup,
            NavigationActionCall(navigationActions),
        )

        // Back handler that is enabled only while the mode selector is shown
        BackHandler(popupHelper.arbrPopupVisible.value, ArbrPopupDismissAction(popupHelper))

        ModeSelector(popupHelper.arbrPopupVisible.value, PopupDismissAndHideAction(popupHelper), PopupConfirmAction(popupHelper), PopupCancelAction(popupHelper))

        RateDialog(
            popupHelper.rateUsDialogVisible.value,
            ResetPopupStateAction(popupHelper),
            RateUsYesAction(scope, popupHelper, navigationActions),
            DismissPopupAction(scope, popupHelper, navigationActions),
        )
        // Reading the state here recomposes this block whenever an alert is set or cleared; null
        // shows no alert and no back handler.
        val alertData = popupHelper.alertState.value
        if (alertData != null) {
            // Back handler for the alert
            BackHandler { popupHelper.dismissAlert() }
            // Each button dismisses the alert first and then runs the alert's own callback.
            AlertPopup(
                alertData.title,
                alertData.subtitle,
                alertData.leftButton,
                alertData.rightButton,
                { popupHelper.dismissAlert(); alertData.onLeft() },
                { popupHelper.dismissAlert(); alertData.onRight() },
            )
        }
    }
}
