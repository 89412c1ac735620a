package gartevo.sketchar.brush.compose.toppanel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Draws the top panel of the drawing board.
 *
 * @param finishIsVisible whether the finish button is displayed.
 * @param onBackPressed called when the user presses the back button of the top panel.
 * @param onFinish called when the user presses the finish button.
 * @param growthPlanBackButton if true, the close_white cross mark is shown instead of the back arrow.
 * @param backButtonIsVisible whether the back button is displayed.
 * @param finishTextId string resource shown on the finish button.
 * @param dark selects the dark colour scheme.
 * @param onSettings called when the user presses the settings button of the top panel.
 * @param onTemplateOpacity called when the user presses the template opacity button of the top panel.
 * @param templatePreview preview of the template.
 * @param modifier to be applied to the layout.
 */
@Composable
fun TopPanelContent(
    finishIsVisible: Boolean,
    onBackPressed: () -> Unit,
    onFinish: () -> Unit,
    growthPlanBackButton: Boolean,
    backButtonIsVisible: Boolean,
    finishTextId: Int,
    dark: Boolean,
    onSettings: () -> Unit,
    onTemplateOpacity: () -> Unit,
    templatePreview: ImageBitmap,
    modifier: Modifier = Modifier
) {
    // Arguments are passed by position, so their order must match TopPanel's parameter list.
    // Swapping the Booleans or the () -> Unit callbacks among themselves would still compile but
    // would wire the wrong flag or action.
    TopPanel(
        finishIsVisible,
        onBackPressed,
        onFinish,
        growthPlanBackButton,
        backButtonIsVisible,
        finishTextId,
        dark,
        onSettings,
        onTemplateOpacity,
        templatePreview,
        modifier
    )
}
