/*
 * Stores every TopBar argument in fields, so the composable invoke can replay one TopBar call.
 * Only transparency is held as a State object; every other argument is fixed for the life of an
 * instance.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class ToolbarLambda(
    private val title: String?,
    private val transparency: State<Float>,
    private val onBackClicked: () -> Unit,
    private val onIconClicked: () -> Unit,
    private val iconId: Int?,
    private val onThreeDotsClicked: () -> Unit,
    private val backContentDescription: String,
    private val moreContentDescription: String,
    private val syncContentDescription: String
)  {
    @Composable
    operator fun invoke() {
        // A null title reaches TopBar as an empty string, while a null iconId is passed through as
        // null.
        TopBar(
            title.orEmpty(),
            transparency,
            onBackClicked,
            onIconClicked,
            iconId,
            onThreeDotsClicked,
            backContentDescription,
            moreContentDescription,
            syncContentDescription
        )
    }
}
