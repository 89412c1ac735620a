/*
 * Bundles the toolbar parameters into one object whose composable invoke renders ToolbarWithTitle,
 * so the top bar content can be stored and passed as a value. The transparency State is passed on
 * without being read here, so its value is read inside ToolbarWithTitle.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

private class TopAppBarContent(
    private val title: String,
    private val transparency: State<Float>,
    private val onBackClicked: () -> Unit,
    private val onIconClicked: (() -> Unit)?,
    private val iconId: Int?,
    private val onThreeDotsClicked: () -> Unit,
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val backContentDescription: String,
    private val moreContentDescription: String,
    private val syncContentDescription: String,
    private val extraButtons: @Composable () -> Unit,
) {

    /**
     * Parameters are renamed on the way: onBackClicked becomes onBack, onThreeDotsClicked
     * onAction, extraButtons fills the content slot, and the two colors go to titleColor and
     * secondaryColor.
     */
    @Composable
    operator fun invoke() {
        // A null iconId or onIconClicked is left for ToolbarWithTitle to handle; the toolbar has no
        // slot for the back button's description.
        ToolbarWithTitle(
            title = title,
            transparency = transparency,
            onBack = onBackClicked,
            onAction = onThreeDotsClicked,
            iconRes = iconId,
            onIconClick = onIconClicked,
            titleColor = backgroundColor,
            secondaryColor = contentColor,
            syncDescription = syncContentDescription,
            moreDescription = moreContentDescription,
            content = extraButtons,
        )
    }
}
