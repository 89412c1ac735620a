/*
 * Lays out the contest screen as a titled toolbar with the like/share bar as its content and a
 * share menu stacked over it in one box. The menu's open flag lives in showMenuState, which
 * ExpandMenuAction sets from the toolbar and ShareMenu reads as expanded. Menu actions are
 * translated into contest events before reaching onEvent.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.ui.ShareMenu
import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.shared.ui.sharedcomposables.ToolbarWithTitle

@Composable
fun Screen(state: OneContestState, onEvent: (OneContestEvent) -> Unit, shareText: String) {
    // Remembered so the menu stays open across recompositions; this one instance must be shared by
    // the toolbar action and ShareMenu.
    val showMenuState = remember { mutableStateOf(false) }
    // Starts at 0f and is kept across recompositions so the toolbar can keep reading and updating
    // it.
    val offset = remember { mutableStateOf(0f) }

    Box(contentAlignment = Alignment.TopCenter) {
        ToolbarWithTitle(
            state.title,
            offset,
            SendEventAction(onEvent),
            null,
            null,
            ExpandMenuAction(showMenuState),
            Color.Transparent,
            NavContentColors.black,
            content = { LikeShareBar(onEvent, state) })
        Box(
            contentAlignment = Alignment.BottomCenter,
        ) {
            ShareMenu(
                expanded = showMenuState,
                isCurrentsUser = state.isOwner,
                onUiEvent = { action ->
                    // The share item carries its message; ShowError is the event that shares it.
                    if (action is CollabAction.ShowError) onEvent(OneContestEvent.ShowError(action.message))
                    else CollabEventHandler(onEvent)(action)
                },
            )
        }
    }
}
