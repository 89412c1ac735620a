/*
 * Renders one square project tile: a cropped thumbnail, a top-right badge chosen from the
 * selection and sync state, a tap and long-press area, and, outside selection mode, a three-dots
 * button that opens a dropdown of actions. The dropdown's open flag is a MutableState remembered
 * in the tile and handed to every menu item. Each item reports through a callback and then sets
 * the flag to false to close the menu. Tap and long-press pass the project id to their own
 * callbacks, while menu actions go out as ProjectsUIEvent values through onShareClick.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuItemColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.projects.ProjectsUIEvent
import gartevo.sketchar.base.SyncUtils
import gartevo.sketchar.ui.ClickAndLongArea
import gartevo.sketchar.ui.accentColorsRedLight
import gartevo.sketchar.ui.grayExtraLite4
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.extension.crop
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun ProjectItem(
    data: ProfileItem.Project,
    modifier: Modifier,
    onProjectClick: (Long) -> Unit,
    onLongClick: (Long) -> Unit,
    onShareClick: (ProjectsUIEvent) -> Unit,
) {
    // The caller's modifier is chained after the full-width square size and the 16dp clip, so
    // those come first.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(16.dp))
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {

        // A null or blank URL is swapped for the literal "error", so ImageLoader always gets a
        // non-null string.
        ImageLoader(
            url = data.imageUl.takeUnless { it.isNullOrBlank() } ?: "error",
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.Crop,
        )

        // Branches are checked in order: selected wins over readyToSelect, which wins over sync
        // state. A local project with neither flag set shows no badge.
        when {
            data.selected -> ImageLoader(
                resId = R.drawable.checkbox_gray,
                modifier = Modifier.align(Alignment.TopEnd).padding(5.dp).size(30.dp)
            )

            data.readyToSelect -> ImageLoader(
                resId = R.drawable.checkbox_gray_unselected,
                modifier = Modifier.align(Alignment.TopEnd).padding(5.dp).size(30.dp)
            )

            data.syncStatus != SyncHelper.SYNC_STATUS_LOCAL -> ImageLoader(
                resId = when {
                    // The fail icon is shown when the project is not on the server and its status
                    // is ERROR or anything other than PROCESS and UPLOADING. For example, a
                    // project that is not on the server with status PROCESS falls through to the
                    // loader.
                    SyncUtils.isOnServer(data.syncStatus).not()
                            && (data.syncStatus == SyncHelper.SYNC_STATUS_ERROR
                            || (data.syncStatus != SyncHelper.SYNC_STATUS_PROCESS
                            && data.syncStatus != SyncHelper.SYNC_STATUS_UPLOADING)) -> R.drawable.cloud_sync_icon_fail

                    // A project that is on the server gets the success icon. The remaining case,
                    // not on the server and PROCESS or UPLOADING, shows the loader.
                    SyncUtils.isOnServer(data.syncStatus) -> R.drawable.cloud_sync_icon_success
                    else -> R.drawable.loader
                },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp)
                    .padding(end = 35.dp)
                    .size(30.dp)
            )
        }

        // This area is placed after the thumbnail and badge but before the menu button, so in the
        // Box stacking order the menu button sits above it.
        ClickAndLongArea(
            onProCLicked = { onProjectClick(data.id) },
            onLongClicked = { onLongClick(data.id) }
        )

        if (data.readyToSelect.not() && data.selected.not()) {
            // The menu is only available outside of selection mode
            Box(Modifier.align(Alignment.TopEnd)) {
                // The flag lives only while this menu Box is in composition. Entering selection
                // mode removes the Box, and the menu starts closed when it returns.
                val expanded = remember { mutableStateOf(false) }

                ImageLoader(
                    resId = R.drawable.threedots_white,
                    modifier = Modifier
                        .padding(9.dp)
                        .size(30.dp),
                    onClick = { expanded.value = true })

                ProjectMenu(expanded, onShareClick, data)
            }
        }

    }
}

/**
 * The dropdown is anchored in the three-dots Box. Its items run Edit, Share, Select, optional
 * Export, Sync, Delete, and a dismiss sets the shared flag to false.
 */
@Composable
private fun ProjectMenu(
    expanded: MutableState<Boolean>,
    onEvent: (ProjectsUIEvent) -> Unit,
    project: ProfileItem.Project
) = DropdownMenu(
    expanded = expanded.value,
    onDismissRequest = { expanded.value = false },
    modifier = Modifier
        .background(Color.White)
        .crop(vertical = 8.dp)
        .clip(RoundedCornerShape(8.dp))
) {

    // Here `it` is the project.id supplied by ProjectMenuItem. The Share and Select items ignore
    // it and send the whole project instead.
    ProjectMenuItem(
        R.string.hub_projects_page_menu_edit,
        R.drawable.edit_icon,
        { onEvent(ProjectsUIEvent.OnProjectClick(it)) },
        project,
        expanded
    )

    ProjectMenuItem(
        R.string.viewphoto_share,
        R.drawable.share_icon,
        { onEvent(ProjectsUIEvent.OnShareProjectThumb(project)) },
        project,
        expanded
    )

    ProjectMenuItem(
        R.string.hub_projects_page_menu_select,
        R.drawable.checkmark_white,
        { onEvent(ProjectsUIEvent.OnItemSelected(project)) },
        project,
        expanded
    )

    // Export shows only when the stored "extra_access_lvl" is 3 or more. A missing key reads as 0
    // and hides it, and the value is read again on every recomposition.
    if (Hawk.get("extra_access_lvl", 0) >= 3) {
        ProjectMenuItem(
            R.string.hub_projects_page_menu_export,
            R.drawable.share_icon,
            { onEvent(ProjectsUIEvent.OnProjectShareClick(it)) },
            project,
            expanded
        )
    }

    SyncMenuItem(onEvent, project, expanded)

    DeleteMenuItem(onEvent, project, expanded)
}

/**
 * Delete first sends OnItemSelected for this project, then the parameterless onDeleteClick, which
 * carries no project of its own. The menu closes after both are sent. All six color slots use the
 * same red, so the enabled and disabled states look the same.
 */
@Composable
private fun DeleteMenuItem(
    onEvent: (ProjectsUIEvent) -> Unit,
    project: ProfileItem.Project,
    expanded: MutableState<Boolean>
) = DropdownMenuItem(
    text = { Text(stringResource(R.string.hub_projects_page_menu_delete), style = textP6medium) },
    onClick = {
        onEvent(ProjectsUIEvent.OnItemSelected(project))
        onEvent(ProjectsUIEvent.onDeleteClick)
        expanded.value = false
    },
    modifier = Modifier.background(grayExtraLite4),
    colors = MenuItemColors(
        textColor = accentColorsRedLight,
        leadingIconColor = accentColorsRedLight,
        trailingIconColor = accentColorsRedLight,
        disabledTextColor = accentColorsRedLight,
        disabledLeadingIconColor = accentColorsRedLight,
        disabledTrailingIconColor = accentColorsRedLight
    ),
    trailingIcon = {
        Icon(
            painter = painterResource(id = R.drawable.bin_icon),
            contentDescription = ""
        )
    }
)

/**
 * Sync is offered whatever the project's current status. It sends SyncProject with the id and
 * closes the menu.
 */
@Composable
private fun SyncMenuItem(
    onEvent: (ProjectsUIEvent) -> Unit,
    project: ProfileItem.Project,
    expanded: MutableState<Boolean>
) {
    DropdownMenuItem(
        text = { Text(stringResource(R.string.hub_projects_page_menu_sync), style = textP6medium) },
        onClick = {
            onEvent(ProjectsUIEvent.SyncProject(project.id))
            expanded.value = false
        },
        trailingIcon = {
            Icon(
                painter = painterResource(id = R.drawable.cloud_sync_icon_success),
                contentDescription = ""
            )
        },
    )
}

/**
 * This shared item passes project.id to its callback and then closes the menu. Its icon is always
 * tinted black, unlike Sync and Delete.
 */
@Composable
private fun ProjectMenuItem(
    textRes: Int,
    iconRes: Int,
    onClick: (Long) -> Unit,
    project: ProfileItem.Project,
    expanded: MutableState<Boolean>
) {
    DropdownMenuItem(
        text = {
            Text(
                stringResource(id = textRes),
                style = textP6medium
            )
        },
        onClick = {
            onClick(project.id)
            expanded.value = false
        },
        trailingIcon = {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = "",
                tint = Color.Black
            )
        },
    )
}
