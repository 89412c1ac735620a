package gartevo.sketchar.brushresult

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.navigation.content.ThemeContent

/**
 * Top-level Compose screen for Brush Result.
 *
 * Collects the UI state and the purchase state and renders
 * [BrushResultContent] inside the app theme.
 *
 * @param activity The hosting [BrushResultComposeActivity]
 * @param isViewOnly If true, the screen will show view-only affordances
 */
@Composable
fun BrushResultRoot(
    activity: BrushResultComposeActivity,
    isViewOnly: Boolean
) {
    val uiState = activity.viewModel.uiState.collectAsState()
    // false is used only until the first collection, so for a moment the screen can show the
    // unpurchased state.
    val bought = NavigationHelper.boughtState.collectAsState(false)
    // The theme follows the system dark-mode setting.
    ThemeContent(isSystemInDarkTheme()) {
        // Delegate rendering to the simple content wrapper
        BrushResultContent(
            activity = activity,
            isViewOnly = isViewOnly,
            uiState = uiState,
            bought = bought
        )
    }
}
