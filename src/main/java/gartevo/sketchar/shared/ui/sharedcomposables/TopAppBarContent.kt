package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Holds every toolbar argument so the bar can be emitted later as a callable; invoke must be
 * called from composition.
 */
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

    @Composable
    operator fun invoke() {
        // All fields pass through unchanged; a null iconId or onIconClicked is left for
        // ToolbarWithTitle to handle.
        ToolbarWithTitle(
            title = title,
            transparency = transparency,
            onBackClicked = onBackClicked,
            onIconClicked = onIconClicked,
            iconId = iconId,
            onThreeDotsClicked = onThreeDotsClicked,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            backContentDescription = backContentDescription,
            moreContentDescription = moreContentDescription,
            syncContentDescription = syncContentDescription,
            extraButtons = extraButtons,
        )
    }
}
