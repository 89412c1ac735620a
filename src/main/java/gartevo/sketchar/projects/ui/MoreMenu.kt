/*
 * Shows a two-item dropdown menu for the projects screen whose open state belongs to the caller
 * through a shared MutableState. Each item forwards one ProjectsUIEvent to onUiEvent, then sets
 * that state to false, so any choice closes the menu.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gartevo.sketchar.projects.ProjectsUIEvent
import gartevo.sketchar.shared.ui.extension.crop
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource

/**
 * The opt-in is needed because painterResource here loads drawables by path string from the
 * resources library.
 */
@OptIn(ExperimentalResourceApi::class)
@Composable
fun MoreMenu(
    modifier: Modifier,
    expanded: MutableState<Boolean>,
    onUiEvent: (ProjectsUIEvent) -> Unit
) {
    // A dismiss request, such as a tap outside the menu, only resets expanded and sends no event.
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = modifier
            .background(Color.White)
            .crop(
                cropBottom = 8.dp
            )
            .clip(RoundedCornerShape(8.dp))
    ) {
        // The click handler sends the select event first and then closes the menu.
        DropdownMenuItem(
            text = {
                Text("menu_select".localize())
            },
            onClick = {
                onUiEvent(ProjectsUIEvent.onSelectClick)
                expanded.value = false
            },
            trailingIcon = {
                Icon(painter = painterResource("drawable/ic_select.xml"),
                    contentDescription = "menu_option".localize())
            }
        )

        // This item sends onAllRefresh, and its icon reuses the refresh text key as its content
        // description.
        DropdownMenuItem(
            text = {
                Text("menu_refresh".localize())
            },
            onClick = {
                onUiEvent(ProjectsUIEvent.onAllRefresh)
                expanded.value = false
            },
            trailingIcon = {
                Icon(painter = painterResource("drawable/ic_refresh.xml"),
                    contentDescription = "menu_refresh".localize())
            }
        )
    }
}
