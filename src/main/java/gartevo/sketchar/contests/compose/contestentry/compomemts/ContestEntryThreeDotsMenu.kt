/*
 * Shows the three-dots menu of a contest entry and turns each choice into a ContestEntryEvent
 * passed to onUiEvent. It builds two DropdownMenus: a report-reason menu, composed only for
 * non-owners, and the main action menu. The caller owns the main menu's open flag, while the
 * report menu's open flag and its measured width are local remembered state. The main menu's
 * horizontal offset comes from the report menu's measured width. Picking a report reason closes
 * both menus at once.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.orhanobut.hawk.Hawk

import gartevo.sketchar.R
import gartevo.sketchar.contests.data.ContestEntryEvent
import gartevo.sketchar.shared.ui.extension.crop

/**
 * The caller's expanded flag is set to false by every action except opening the report menu.
 * isOwner hides reporting and blocking, and isModerator is one of two ways to show the download
 * action.
 */
@Composable
internal fun ContestEntryThreeDotsMenu(
    expanded: MutableState<Boolean>,
    isOwner: Boolean,
    isModerator: Boolean,
    onUiEvent: (ContestEntryEvent) -> Unit,
) {
    val reportMenuExpanded = remember { mutableStateOf(false) }
    // Kept as an Int, so any fractional dp is dropped. For example, a width of 421 px at density
    // 2.625 gives 160.38, which is stored as 160.
    val reportMenuOffsetX = remember { mutableStateOf(0) }

    // For owners this menu is never composed, so the offset is never measured and the main menu
    // keeps a zero offset.
    if (!isOwner) {
        // Plain density factor used to turn the measured pixel width into dp.
        val density = LocalDensity.current.density
        DropdownMenu(
            expanded = reportMenuExpanded.value,
            onDismissRequest = { reportMenuExpanded.value = false },
            modifier = Modifier
                .background(Color.White)
                .crop(vertical = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .onSizeChanged {
                    // Stores the measured width divided by the density. The main menu reads it as a dp
                    // offset, so it stays 0 until this menu has been laid out once.
                    reportMenuOffsetX.value = (it.width / density).toInt()
                },
        ) {
            // Each reason item sends the reason's own resource id, not the id of the category
            // label it shows. It then clears both flags, so the submenu and the main menu close
            // together.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.report_category_title_0)) },
                onClick = {
                    onUiEvent(ContestEntryEvent.ReportContent(R.string.report_reason_violence_title))
                    reportMenuExpanded.value = false
                    expanded.value = false
                }
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.report_category_title_1)) },
                onClick = {
                    onUiEvent(ContestEntryEvent.ReportContent(R.string.report_reason_misleading_title))
                    reportMenuExpanded.value = false
                    expanded.value = false
                }
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.report_category_title_2)) },
                onClick = {
                    onUiEvent(ContestEntryEvent.ReportContent(R.string.report_reason_offensive_title))
                    reportMenuExpanded.value = false
                    expanded.value = false
                }
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.report_category_title_3)) },
                onClick = {
                    onUiEvent(ContestEntryEvent.ReportContent(R.string.report_reason_other_title))
                    reportMenuExpanded.value = false
                    expanded.value = false
                }
            )
        }
    }

    // The main menu is shifted horizontally by the value measured from the report menu
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = Modifier
            .background(Color.White)
            .crop(vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        offset = DpOffset(reportMenuOffsetX.value.dp, 0.dp)
    ) {

        // Shown to every user regardless of ownership or access level.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.copy_link)) },
            onClick = {
                onUiEvent(ContestEntryEvent.CopyLink)
                expanded.value = false
            }
        )

        // Reads a stored integer on each composition of the menu content, using 0 when the key is
        // missing. A value of 2 or more, or the isModerator flag, adds the download action.
        val isModerators = Hawk.get("extra_access_lvl", 0) >= 2 || isModerator
        if (isModerators) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.download_image)) },
                onClick = {
                    onUiEvent(ContestEntryEvent.DownloadContent)
                    expanded.value = false
                }
            )
        }

        if (!isOwner) {
            // Flips the submenu flag without touching expanded, so the main menu stays open while
            // the report menu shows, and a second tap hides the report menu again.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.report_image)) },
                onClick = { reportMenuExpanded.value = !reportMenuExpanded.value }
            )

            // Closes only the main menu, since the report menu may be open at the same time.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.block_image)) },
                onClick = {
                    onUiEvent(ContestEntryEvent.BlockContent)
                    expanded.value = false
                }
            )
        }
    }
}
