package gartevo.sketchar.projects.projects

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.ProfileSection
import gartevo.sketchar.projects.ProjectEvent

/** Content shown by the profile grid when there are no projects. */
internal fun projectGridEmptyContent(
    onUiEvent: (ProjectEvent) -> Unit,
): @Composable LazyGridItemScope.() -> Unit = {
    ProfileSection(
        titleId = R.string.no_projects,
        subtitleId = R.string.error_empty_projects_message,
        buttonId = R.string.error_empty_projects_recovery,
        onClick = {
            onUiEvent(ProjectEvent.Idle)
        }
    )
}
