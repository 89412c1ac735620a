/*
 * Draws a 45 dp header inside a column, with a back bar and a filter dropdown pinned to the right
 * end. The dropdown shows and edits the caller's selectedFilter state. Choosing a menu entry
 * writes its key into that shared state and closes the menu, so anything reading selectedFilter
 * sees the new value. The menu's open flag is local to this composition.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.shared.ui.DarkAccentColor
import gartevo.sketchar.shared.ui.DarkMenuColor
import gartevo.sketchar.shared.ui.sharedcomposables.TopBar
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.clickableArea

/**
 * 会话成员底部弹窗的标题栏：返回按钮与成员筛选下拉菜单。
 */
@Composable
fun ColumnScope.UserListSheetContent(
    displayUsers: List<WebSocketGenerator.User>,
    headerTitle: String,
    onClose: () -> Unit,
    dark: Boolean,
    filterLabels: Map<SessionAccess, String>,
    selectedFilter: MutableState<SessionAccess>,
) {
    // The box has a fixed 45 dp height and full width. Because Box stacks its children, the filter
    // box below overlaps the right side of the TopBar rather than sitting beside it.
    Box(modifier = Modifier.height(45.dp).fillMaxWidth(1f)) {
        // 成员列表为空时不显示标题
        TopBar(
            title = headerTitle.takeUnless { displayUsers.isEmpty() } ?: "",
            onBack = onClose,
        )
        Box(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp)) {
            // remember keeps the open or closed flag across recompositions, and the flag starts
            // closed again if this header leaves the composition.
            val menuExpanded = remember { mutableStateOf(false) }
            Row(
                modifier = Modifier.clickableArea { menuExpanded.value = true },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the label for the current filter; if the map has no entry for that value,
                // an empty string is shown instead.
                Text(
                    text = filterLabels[selectedFilter.value] ?: "",
                    color = Color.White,
                    maxLines = 1,
                    style = bodyTextStyle(),
                )
                Icon(Icons.Filled.ArrowDropDown, null, tint = Color.White, modifier = Modifier.size(20.dp))
            }
            // Dismissing the menu only closes it and leaves the selected filter unchanged; in dark
            // mode the menu gets the dark menu background.
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = {menuExpanded.value = false},
                modifier = if (dark) Modifier.background(DarkMenuColor) else Modifier,
            ) {
                // Creates one row per map entry, in the map's iteration order; for example, a map
                // with three access values yields three rows, with the currently selected one
                // marked by a check.
                for ((value, label) in filterLabels) {
                    DropdownMenuItem(
                        modifier = Modifier.width(IntrinsicSize.Max),
                        leadingIcon = {
                            if (selectedFilter.value == value) {
                                Icon(
                                    Icons.Filled.Check,
                                    null,
                                    tint = if (dark) DarkAccentColor else MaterialTheme.colorScheme.primary,
                                    modifier = Modifier.height(IntrinsicSize.Max).aspectRatio(1f)
                                )
                            } else{
                                // An empty square of the same size as the check keeps unchecked
                                // labels aligned with the checked one.
                                Spacer(modifier = Modifier.height(IntrinsicSize.Max).aspectRatio(1f))
                            }
                        },
                        text = {
                            Text(label)
                        },
                        onClick = {
                            selectedFilter.value = value
                            menuExpanded.value = false
                        },
                        contentPadding = PaddingValues(5.dp)
                    )
                }
            }
        }
    }
}
