/*
 * Draws a contest entry's popup menu and two secondary dropdowns, one for rotation and one for
 * reports, and passes each choice to the caller as a ContestEntryEvent through onUiEvent. The
 * caller owns expanded, and the main menu's Rotate and report items toggle local flags that open
 * the secondary menus. An action in a secondary menu clears both its own flag and expanded, so
 * both menus close together. The rotation menu's measured width, stored in rotYVal, sets the main
 * menu's horizontal offset.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.crop

/**
 * This function only ever sets expanded to false; the main menu opens only when the caller sets
 * expanded to true.
 */
@Composable
fun UserMenu(expanded: MutableState<Boolean>,
             isCollab: Boolean,
             isCurrentsUser: Boolean,
             onUiEvent: (ContestEntryEvent) -> Unit)
{
    // These three states are remembered across recompositions, so an open submenu and its measured
    // width survive until this call leaves the composition.
    val rotatorExpanded = remember{mutableStateOf(false)}
    // The width is kept in whole dp and starts at 0, so the main menu has no shift until the
    // rotation menu has been positioned; for collaboration entries it stays 0.
    val rotYVal = remember{mutableStateOf(0)}
    val reportExpanded = remember{mutableStateOf(false)}

    // Collaboration entries get neither the rotation nor the report menu, and the main menu omits
    // the items that would open them.
    if(!isCollab){
        val density = LocalDensity.current.density
        // The report menu also uses this modifier, so its positioning writes rotYVal as well.
        val rotationModifier = Modifier.background(color = NavContentLocals.currentNavLocal.popupCardBackground,
            shape = RectangleShape)
            .let {
                it.crop(8.dp).clip(RoundedCornerShape(8.dp))
            }.onGloballyPositioned {
                // Pixels are divided by density and truncated, for example 420 px at density 2.625
                // gives 160 dp.
                rotYVal.value = (it.size.width / density).toInt()
            }

        DropdownMenu(expanded = rotatorExpanded.value,
            onDismissRequest = {rotatorExpanded.value = false},
            modifier = rotationModifier)
        {
            // Each rotation choice sends one event and then closes the submenu and the main menu.
            DropdownMenuItem(text = rotateLeft, onClick = {
                onUiEvent(ContestEntryEvent.RotateLeft)
                rotatorExpanded.value = false
                expanded.value = false
            })
            DropdownMenuItem(text = turnRight, onClick = {
                onUiEvent(ContestEntryEvent.TurnRight)
                rotatorExpanded.value = false
                expanded.value = false
            })
            DropdownMenuItem(text = flipVertical, onClick = {
                onUiEvent(ContestEntryEvent.FlipVertical)
                rotatorExpanded.value = false
                expanded.value = false
            })
            DropdownMenuItem(text = flipHorizontal, onClick = {
                onUiEvent(ContestEntryEvent.FlipHorizontal)
                rotatorExpanded.value = false
                expanded.value = false
            })
        }
        // The report reasons, for another user's entry: each sends its report and closes both menus.
        if (!isCurrentsUser)
            DropdownMenu(expanded = reportExpanded.value,
                onDismissRequest = {reportExpanded.value = false},
                modifier = rotationModifier)
            {
                // Each report item gets an action built from onUiEvent and both menu flags.
                DropdownMenuItem(text = EntryMenuLambdas.reportViolence, onClick = ReportViolenceAction(onUiEvent, reportExpanded, expanded))
                DropdownMenuItem(text = EntryMenuLambdas.reportMisleading, onClick = ReportMisleadingAction(onUiEvent, reportExpanded, expanded))
                DropdownMenuItem(text = EntryMenuLambdas.reportOffensive, onClick = ReportOffensiveAction(onUiEvent, reportExpanded, expanded))
                DropdownMenuItem(text = EntryMenuLambdas.reportOther, onClick = ReportOtherAction(onUiEvent, reportExpanded, expanded))
            }
    }
    // The main menu uses the same background, crop and clip as the submenus, but it has no width
    // measurement.
    val modifier = Modifier.background(color = NavContentLocals.currentNavLocal.popupCardBackground,
        shape = RectangleShape)
        .let {
            it.crop(8.dp).clip(RoundedCornerShape(8.dp))
        }
    // shifted horizontally by the measured width of the submenu
    DropdownMenu(expanded = expanded.value,
        modifier = modifier,
        offset = DpOffset(x = rotYVal.value.dp, y = 0.dp),
        onDismissRequest = {expanded.value = false}){
        DropdownMenuItem(text = copyLink, onClick =
        {
            onUiEvent(ContestEntryEvent.CopyLink)
            expanded.value = false
        })
        // Hawk returns 0 when the key is absent. A stored level of 2 or more shows Save even on
        // another user's entry.
        val override = Hawk.get<Int>("extra_access_lvl", 0)
        if (override >= 2 || isCurrentsUser)
            DropdownMenuItem(text = save, onClick =
            {
                onUiEvent(ContestEntryEvent.DownloadContent)
                expanded.value = false
            })
        // Rotate and report only toggle their submenu and leave the main menu open; Block closes
        // it.
        if (!isCollab) {
            DropdownMenuItem(
                text = rotate,
                onClick = { rotatorExpanded.value = !rotatorExpanded.value })
            // Report is offered only on entries that are not the current user's, matching the
            // guard on the report menu.
            if (!isCurrentsUser)
                DropdownMenuItem(
                    text = EntryMenuLambdas.reportEntry,
                    onClick = { reportExpanded.value = !reportExpanded.value })
            DropdownMenuItem(
                text = block,
                onClick = {
                    onUiEvent(ContestEntryEvent.BlockContent)
                    expanded.value = false
                })
        }
    }
}

/**
 * The item labels are fixed strings held as composable lambdas, so each menu item can take them
 * directly as its text.
 */
private val rotateLeft: @Composable () -> Unit = { Text("Rotate left") }
private val turnRight: @Composable () -> Unit = { Text("Turn right") }
private val flipVertical: @Composable () -> Unit = { Text("Flip vertical") }
private val flipHorizontal: @Composable () -> Unit = { Text("Flip horizontal") }
private val copyLink: @Composable () -> Unit = { Text("Copy link") }
private val save: @Composable () -> Unit = { Text("Save") }
private val rotate: @Composable () -> Unit = { Text("Rotate") }
private val block: @Composable () -> Unit = { Text("Block") }
