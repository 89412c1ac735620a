/*
 * Builds the overflow dropdowns for a profile header: one for the viewer's own profile and one for
 * another user's profile. Both read the caller-owned expanded state to decide whether to show, and
 * write false to it on dismiss or after an item sends its ProfileUIEvent through onUiEvent, so the
 * caller only has to set it true to open a menu. The other-user menu also keeps a remembered flag
 * that swaps its item list for a list of report reasons.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import gartevo.sketchar.profile.ui.ProfileUIEvent
import gartevo.sketchar.shared.ui.extension.crop

/**
 * The items depend on loggedIn at each recomposition. Logged in, the order is edit, share,
 * settings, logout; logged out, only settings is shown.
 */
@Composable
fun MoreMenu(
    expanded: MutableState<Boolean>,
    loggedIn: State<Boolean>,
    onUiEvent: (ProfileUIEvent) -> Unit
) {
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = Modifier
            .background(Color.White)
            .crop(
                vertical = 8.dp
            )
            .clip(RoundedCornerShape(8.dp))
    ) {
        // The login check is split in two so that settings sits between the share and logout
        // items.
        if(loggedIn.value) {
            DropdownMenuItem(
                text = {
                    Text("Редактировать профиль")
                },
                onClick = {
                    onUiEvent(ProfileUIEvent.onEditProfileClick)
                    expanded.value = false
                })
            DropdownMenuItem(
                text = {
                    Text("Поделиться профилем")
                },
                onClick = {
                    onUiEvent(ProfileUIEvent.onShareProfileClick)
                    expanded.value = false
                })
        }
        DropdownMenuItem(
            text = {
                Text("Настройки")
            },
            onClick = {
                onUiEvent(ProfileUIEvent.onSettingsClick)
                expanded.value = false
            })
        if(loggedIn.value) {
            DropdownMenuItem(
                text = {
                    Text("Выйти из аккаунта")
                },
                onClick = {
                    onUiEvent(ProfileUIEvent.onLogoutCLick)
                    expanded.value = false
                })
        }
    }
}

/**
 * Unlike MoreMenu, this menu takes a caller-supplied modifier and applies it to whichever of its
 * two dropdowns is composed.
 */
@Composable
fun MoreMenuAnotherUser(
    expanded: MutableState<Boolean>,
    modifier: Modifier,
    onUiEvent: (ProfileUIEvent) -> Unit
) {
    // When true, the report reasons submenu replaces the main menu
    val innerExpanded = remember { mutableStateOf(false) }

    // Only one DropdownMenu is composed at a time. While innerExpanded is true, the main list
    // leaves composition and the reasons list is shown, opened by innerExpanded rather than by
    // expanded.
    if(innerExpanded.value) {
        DropdownMenu(
            expanded = innerExpanded.value,
            onDismissRequest = {
                expanded.value = false
                innerExpanded.value = false
            },
            modifier = modifier
                .background(Color.White)
                .crop(
                    vertical = 8.dp
                )
                .clip(RoundedCornerShape(8.dp)),

        ) {
            DropdownMenuItem(
                text = {
                    Text("Вводит в заблуждение")
                },
                onClick = {
                    onUiEvent(ProfileUIEvent.OnReportClick("misleading"))
                    innerExpanded.value = false
                    expanded.value = false
                })
            DropdownMenuItem(
                text = {
                    Text("Жестокость и опасные действия")
                },
                onClick = {
                    onUiEvent(ProfileUIEvent.OnReportClick("offensive"))
                    innerExpanded.value = false
                    expanded.value = false
                })
            DropdownMenuItem(
                text = {
                    Text("Ненависть, домогательства, насилие")
                },
                onClick = {
                    onUiEvent(ProfileUIEvent.OnReportClick("violence"))
                    innerExpanded.value = false
                    expanded.value = false
                })
            DropdownMenuItem(
                text = {
                    Text("Что-то другое")
                },
                onClick = {
                    onUiEvent(ProfileUIEvent.OnReportClick("other"))
                    innerExpanded.value = false
                    expanded.value = false
                })
        }
    } else {
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = {
                expanded.value = false
                innerExpanded.value = false
            },
            modifier = modifier
                .background(Color.White)
                .crop(
                    vertical = 8.dp
                )
                .clip(RoundedCornerShape(8.dp)),
        ) {
            DropdownMenuItem(
                text = {
                    Text("Скопировать ссылку")
                },
                onClick = {
                    onUiEvent(ProfileUIEvent.OnShareCopyLink)
                    expanded.value = false
                    innerExpanded.value = false
                })
            DropdownMenuItem(
                text = {
                    Text("Поделиться профилем")
                },
                onClick = {
                    onUiEvent(ProfileUIEvent.onShareProfileClick)
                    expanded.value = false
                    innerExpanded.value = false
                })
            // This item sends no event and leaves expanded true. Because this branch is composed
            // only while innerExpanded is false, the toggle always sets it to true, which switches
            // to the reasons branch on the next recomposition.
            DropdownMenuItem(
                text = {
                    Text("Пожаловаться на профиль")
                },
                onClick = {
                    innerExpanded.value = !innerExpanded.value
                })
            // Blocking sends OnBlockIserClick and clears both flags, like every other action item
            // in this list.
            DropdownMenuItem(
                text = {
                    Text("Заблокировать")
                },
                onClick = {
                    onUiEvent(ProfileUIEvent.OnBlockIserClick)
                    expanded.value = false
                    innerExpanded.value = false
                })
        }
    }
}
