package gartevo.sketchar.projects.projects

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.NoContentMessage
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.profile.ui.grids.ProfileGrid
import gartevo.sketchar.projects.ProjectsUIEvent
import gartevo.sketchar.projects.projects.ui.ProjectItem

/**
 * Selection lives in selectedItems, not in the project rows, so it survives recomposition; each
 * row's flags are rebuilt from it on every pass.
 */
@Composable
fun BoxScope.ProjectsGrid(
    scrollState: LazyGridState,
    projects2: SnapshotStateList<ProfileItem.Project>,
    selectedItems: SnapshotStateList<ProfileItem>,
    isLoading: State<Boolean>,
    onUiEvent: (ProjectsUIEvent) -> Unit
) {
    ProfileGrid(
        scrollState = scrollState,
        profileItems = projects2,
        isLoading = isLoading,
        onRefresh = { onUiEvent.invoke(ProjectsUIEvent.onProjectsRefresh) },
        onLoadMore = { onUiEvent.invoke(ProjectsUIEvent.onLoadMoreClick) },
        emptyData = {
            NoContentMessage(
                titleResId = R.string.no_projects,
                hintResId = R.string.error_empty_projects_message,
                recoveryResId = R.string.error_empty_projects_recovery,
                onClick = { onUiEvent.invoke(ProjectsUIEvent.GoToHubClick) }
            )
        }
    ) { entry ->
        if (entry is ProfileItem.Project) {
            val project = entry
            // Matched by id rather than by instance, so a reloaded copy of a project still shows
            // as selected.
            val isSelected =
                selectedItems.any { it is ProfileItem.Project && it.id == entry.id }
            entry.selected = isSelected
            // While anything is selected, every row shows its selection affordance.
            entry.readyToSelect = selectedItems.isNotEmpty()

            ProjectItem(
                profileProject = project,
                modifier = Modifier.animateItem(),
                onLongClick = {
                    if (selectedItems.isNotEmpty()) {
                        // Once a selection exists, a long press toggles selection instead of
                        // opening the project.
                        if (entry.selected) {
                            // Removes every selected project with this id, so duplicates cannot
                            // linger.
                            selectedItems.removeIf { it is ProfileItem.Project && entry.id == it.id }
                        } else {
                            selectedItems.add(entry)
                        }
                    } else {
                        // With nothing selected, a long press opens the project.
                        onUiEvent.invoke(ProjectsUIEvent.OnProjectClick((entry.id)))
                    }
                },
                onClick = {
                    if (entry.selected) {
                        // relies on entry.selected having been set from selectedItems during this
                        // composition.
                        selectedItems.removeIf { it is ProfileItem.Project && entry.id == it.id }
                    } else {
                        selectedItems.add(entry)
                    }
                },
                onUIEvent = onUiEvent
            )
        }
    }
}
