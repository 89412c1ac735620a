package gartevo.sketchar.navigation

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.growthplan.ui.ar_br_select.ModeSelector
import gartevo.sketchar.main.ui.RateDialog
import gartevo.sketchar.navigation.helpers.PopupState
import gartevo.sketchar.navigation.ui.VrSuccessComposables
import gartevo.sketchar.shared.ui.sharedcomposables.TopBar

/**
 * Composes every popup layer above the navigation host. It holds the popup state, the navigation
 * actions and the coroutine scope that the rate dialog's actions run in.
 */
internal class PopupsContent(
    private val popupHelper: PopupState,
    private val  navigationActions: NavigationActions2,
    private val  scope: CoroutineScope
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        `$changed`: Int
    ) {
        // Skips only when the masked flags equal 2, meaning no input changed, and the composer
        // allows skipping.
        if ((`$changed` and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The visibility State is passed without being read, so only the sheet reacts when it
            // flips, not this lambda.
            VrSuccessComposables.VrSuccessBottomSheet(
                popupHelper.vrSuccessPopupVisible,
                popupHelper.vrSuccessImagePath.value,
                PopupCloseAction(popupHelper),
                NavigationActionCall(navigationActions),
                composer,
                0,
            )

            // Back handler that is enabled only while the mode selector is shown
            val arbrVisible = popupHelper.arbrPopupVisible.value
            androidx.activity.compose.p.a(0, 0, composer, PopupDismissAction2(popupHelper), arbrVisible)

            ModeSelector(popupHelper.arbrPopupVisible.value, PopupDismissAction(popupHelper), PopupConfirmAction(popupHelper), PopupCancelAction(popupHelper), composer, 0)

            RateDialog(
                popupHelper.rateUsDialogVisible.value,
                ResetPopupStateAction(popupHelper),
                PopupDismissAndHideAction(scope, popupHelper, navigationActions),
                DismissPopupAction(scope, popupHelper, navigationActions),
                composer,
                0,
            )
            // A null alert composes nothing. Both alert actions capture the data as it stood at
            // this composition.
            val alertData = popupHelper.alertState.value
            if (alertData != null) {
                // Back handler for the alert, with its enabled flag left at the default
                androidx.activity.compose.p.a(0, 1, composer, PopupDismissAction3(popupHelper), false)
                TopBar(
                    alertData.cmAlertPopupData,
                    alertData.modifierScope,
                    alertData.modifierScope2,
                    alertData.modifierScope3,
                    AlertConfirmAction(alertData, popupHelper),
                    AlertDismissAction(alertData, popupHelper),
                    null,
                    alertData.modifierScope4,
                    alertData.modifierScope5,
                    composer,
                    0,
                    64
                )
            }
        }
    }
}
