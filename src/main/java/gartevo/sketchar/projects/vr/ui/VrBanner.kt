/*
 * Shows the VR code bottom sheet driven by one VrBannerState. The state picks the title, text
 * colour and icon, and decides whether the sheet is visible. These values, the state and the
 * callback go to VrCodeBottomSheetContent inside bottomSheetWithCount. Writing a new value to
 * state recomposes the sheet with the matching text and icon.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.bottomSheetWithCount

@Composable
fun VrBanner(
    state: MutableState<VrBannerState> = mutableStateOf(VrBannerState.INVISIBLE),
    onUiEvent: (ProjectEvent) -> Unit
) {
    // The sheet is shown in every state except INVISIBLE, including LOADING, SUCCESS and the
    // error states.
    val isVisible = remember { mutableStateOf(false) }
    // Reassigned on each recomposition so it tracks state, while remember keeps one MutableState
    // instance for the sheet to observe.
    isVisible.value = state.value != VrBannerState.INVISIBLE

    // The when covers every enum value, so adding a state will not compile until it gets a title
    // here; INVISIBLE reuses the enter-code title.
    val titleRes = when (state.value) {
        VrBannerState.INVISIBLE -> R.string.hub_projects_vr_banner_entercode_title
        VrBannerState.ENTERCODE -> R.string.hub_projects_vr_banner_entercode_title
        VrBannerState.LOADING -> R.string.sync_vr_title_check
        VrBannerState.SUCCESS -> R.string.sync_vr_code_sync_success
        VrBannerState.WRONG_CODE -> R.string.sync_vr_code_error
        VrBannerState.TIMEOUT -> R.string.sync_vr_code_timeout_error
        VrBannerState.UNKNOWN_ERROR -> R.string.error
    }

    // Only WRONG_CODE, TIMEOUT and UNKNOWN_ERROR get the red accent.
    val textColor: Color =
        if (state.value == VrBannerState.INVISIBLE || state.value == VrBannerState.ENTERCODE || state.value == VrBannerState.LOADING || state.value == VrBannerState.SUCCESS) NavContentLocals.currentNavLocal
            .textPrimary
        else SketcharColors.accentColorsRedLight

    // No icon is shown for the success state
    val iconRes: Int? = when (state.value) {
        VrBannerState.INVISIBLE -> R.drawable.hub_projects_vr_activation
        VrBannerState.ENTERCODE -> R.drawable.hub_projects_vr_activation
        VrBannerState.LOADING -> R.drawable.hub_projects_vr_check
        VrBannerState.SUCCESS -> null
        VrBannerState.WRONG_CODE -> R.drawable.hub_projects_vr_activation
        VrBannerState.TIMEOUT -> R.drawable.hub_projects_vr_check
        VrBannerState.UNKNOWN_ERROR -> R.drawable.hub_projects_vr_check
    }

    val containerColor = NavContentLocals.currentNavLocal.popupCardBackground

    // Keyed on onUiEvent, so the same dismiss handler instance is reused until the callback
    // changes.
    val onDismiss = remember(onUiEvent) { EmitDismissEvent(onUiEvent) }

    bottomSheetWithCount(
        isVisible,
        onDismiss,
        bgColor = containerColor,
        content = {
            VrCodeBottomSheetContent(
                state = state,
                titleRes,
                textColor,
                iconRes,
                onUiEvent
            )
        }
    )
}
