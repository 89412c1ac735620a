/*
 * Builds the dropdown menus for the profile header. ProfileMenu binds one dropdown to the caller's
 * expanded state and lets DropdownMenuContent2 draw its items, handing it the login and expanded
 * states. ProfileMenuStyled keeps its own locale flag in addition to the caller's state. Each time
 * it recomposes, it picks between two dropdowns based on that flag. The expanded and locale states
 * are passed to both content composables, so the items there can switch between the menus or close
 * them.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.shared.ui.extension.crop

@Composable
fun ProfileMenu(
    expanded: MutableState<Boolean>,
    loggedIn: State<Boolean>,
    onUiEvent: (ProfileUiEvent) -> Unit
) {
    // ProfileMenu starts from a fresh Modifier. ProfileMenuStyled instead extends the modifier its
    // caller passes in.
    val modifier: Modifier = Modifier.background(
        NavContentLocals.currentNavLocal.backgroundColor
    )
    val cornerRadius = 8.dp
    val modifier2: Modifier = modifier.crop(
        cornerRadius
    ).clip(RoundedCornerShape(cornerRadius))
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = modifier2
    ) {
        DropdownMenuContent2(
            loggedIn,
            onUiEvent,
            expanded
        )
    }
}

@Composable
fun ProfileMenuStyled(
    expanded: MutableState<Boolean>,
    modifier: Modifier,
    onUiEvent: (ProfileUiEvent) -> Unit
) {
    // remember keeps this flag across recompositions, but it starts out false whenever
    // ProfileMenuStyled enters composition. As a result, the main menu is always the one shown
    // first.
    var localeMenuExpanded: MutableState<Boolean> = remember { mutableStateOf(false) }
    // While the locale sub-menu is open it replaces the main menu
    if (localeMenuExpanded.value) {
        val modifier2: Modifier = modifier.background(
            NavContentLocals.currentNavLocal.backgroundColor
        )
        val cornerRadius = 8.dp
        val modifier3: Modifier =
            modifier2.crop(
                cornerRadius
            ).clip(RoundedCornerShape(cornerRadius))
        // Dismissing the sub-menu clears both flags, so tapping outside closes everything instead
        // of returning to the main menu. For example, with both flags true, a dismiss sets both to
        // false. The next composition then takes the else branch with expanded false, and no menu
        // is shown.
        DropdownMenu(
            expanded = localeMenuExpanded.value,
            onDismissRequest = {
                localeMenuExpanded.value = false
                expanded.value = false
            },
            modifier = modifier3
        ) {
            ProfileMenuContent(
                onUiEvent,
                localeMenuExpanded,
                expanded
            )
        }
    } else {
        val modifier4: Modifier = modifier.background(
            NavContentLocals.currentNavLocal.backgroundColor
        )
        val cornerRadius2 = 8.dp
        val modifier5: Modifier =
            modifier4.crop(
                cornerRadius2
            ).clip(RoundedCornerShape(cornerRadius2))
        // This dismiss also clears the locale flag, so the next time the menu opens it shows the
        // main menu.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = {
                expanded.value = false
                localeMenuExpanded.value = false
            },
            modifier = modifier5
        ) {
            SubMenuItemsContent(
                onUiEvent,
                expanded,
                localeMenuExpanded
            )
        }
    }
}
