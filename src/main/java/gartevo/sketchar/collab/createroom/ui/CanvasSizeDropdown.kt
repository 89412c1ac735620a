/*
 * Shows a titled, tappable field with the current canvas size, and a popup menu of size options
 * grouped by orientation. The option list comes from filterAffordableSizes, and each Orientation
 * value adds a disabled header followed by its matching options. The chosen size belongs to the
 * caller: this composable only displays `selected` and reports taps through `onSelected`. The only
 * local state is whether the menu is open.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.collab.createroom.Orientation
import gartevo.sketchar.collab.createroom.RoomSizeOption
import gartevo.sketchar.collab.createroom.filterAffordableSizes
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP6medium

@Composable
fun CanvasSizeDropdown(
    selected: RoomSizeOption,
    onSelected: (RoomSizeOption) -> Unit,
    widthModifier: Modifier = Modifier.fillMaxWidth()
) {
    val context = LocalContext.current
    // With no keys, remember calls filterAffordableSizes once, on first composition. Later
    // recompositions reuse that list, so it refreshes only after this composable leaves
    // composition and returns.
    val availableOptions = remember { filterAffordableSizes(context) }
    // The menu starts closed. Tapping the field opens it, and dismissing it or picking an option
    // closes it again.
    var expanded by remember { mutableStateOf(false) }

    // Padding comes first in the chain, so the default fillMaxWidth fills the width left inside
    // the 20dp side insets.
    Column(
        modifier = Modifier.padding(horizontal = 20.dp).then(widthModifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.canvas_size_title).uppercase(),
            modifier = Modifier.align(Alignment.Start),
            style = textP6medium.copy(color = NavContentLocals.themeSurfaceColor())
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The Box gives the DropdownMenu an anchor, so the popup opens positioned relative to this
        // field rather than elsewhere on the screen.
        Box {
            // clickable comes before the inner padding, so the whole rounded area, including its
            // 16dp and 18dp insets, counts as the tap target.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = NavContentLocals.currentNavLocal.fillTertiary,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clickable { expanded = true }
                    .padding(horizontal = 16.dp, vertical = 18.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field shows the category as well as the size, because it has no group header
                // around it as the menu items do.
                Text(
                    text = "${stringResource(selected.category.labelResId)} — ${stringResource(selected.label.labelResId)} (${selected.formatDimensions})",
                    style = textP4medium,
                )
                Text(
                    text = "▼",
                    color = NavContentLocals.currentNavLocal.labelSecondary,
                    fontSize = 12.sp
                )
            }

            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .background(color = NavContentLocals.currentNavLocal.popupCardBackground)
            ) {
                // Groups follow the declaration order of Orientation, not the order of
                // availableOptions. Within a group, filter keeps the options in their list order.
                Orientation.values().forEach { category ->
                    val options = availableOptions.filter { it.category == category }
                    // An orientation with no available options is skipped entirely, so no header
                    // appears with nothing under it.
                    if (options.isNotEmpty()) {
                        // Non-clickable header naming the group of sizes below it
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = stringResource(category.labelResId),
                                    color = NavContentLocals.currentNavLocal.labelSecondary,
                                    fontSize = 13.sp
                                )
                            },
                            onClick = {},
                            enabled = false,
                        )
                        // Picking an option reports it and closes the menu. The field text changes
                        // only when the caller recomposes this with a new `selected`.
                        options.forEach { option ->
                            DropdownMenuItem(
                                text = {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // The check mark goes only on an option equal to
                                        // `selected`. If `selected` is not in availableOptions, no
                                        // item is marked.
                                        if (option == selected) {
                                            Text(
                                                text = "✓ ",
                                                color = NavContentLocals.currentNavLocal.accent,
                                                fontSize = 14.sp
                                            )
                                        }
                                        // The category is left out here because the header above
                                        // this group already names it.
                                        Text(
                                            text = "${stringResource(option.label.labelResId)} (${option.formatDimensions})",
                                            style = getTextP4mediumThemed(),
                                        )
                                    }
                                },
                                onClick = {
                                    onSelected(option)
                                    expanded = false
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
