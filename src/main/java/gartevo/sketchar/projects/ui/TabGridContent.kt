/*
 * Chooses the grid for one projects screen tab: tabs[index] selects the tab, and each tab is drawn
 * from its own list. The three media tabs share GalleryGrid with their own Uri list and the common
 * sharedItems, selection and onItemClick. The Projects tab uses ProjectsGrid with Project entries
 * and onProjectClick. The caller supplies the grid scroll state for each call.
 */
package gartevo.sketchar.projects.ui

import gartevo.sketchar.projects.ProjectTab
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.grids.GalleryGrid
import gartevo.sketchar.projects.projects.ProjectsGrid

class TabGridContent(
    private val tabs: SnapshotStateList<ProjectTab>,
    private val arPhotos: SnapshotStateList<Uri>,
    private val sharedItems: SnapshotStateList<Uri>,
    private val selection: State<Uri?>,
    private val onItemClick: (Uri) -> Unit,
    private val timelapses: SnapshotStateList<Uri>,
    private val gallery: SnapshotStateList<Uri>,
    private val projects: SnapshotStateList<Project>,
    private val onProjectClick: (Project) -> Unit
) {
    @Composable
    fun tabGridContent(index: Int, scrollState: LazyGridState){
        Box(modifier = Modifier.padding(top = 18.dp), contentAlignment = Alignment.TopStart) {
            when (tabs[index]) {
                ProjectTab.ARPhotoes -> GalleryGrid(
                    gridState = scrollState,
                    images = arPhotos,
                    sharedItems = sharedItems,
                    selected = selection,
                    onItemClick = onItemClick
                )

                ProjectTab.Timelapses -> GalleryGrid(
                    gridState = scrollState,
                    images = timelapses,
                    sharedItems = sharedItems,
                    selected = selection,
                    onItemClick = onItemClick
                )

                ProjectTab.Gallery -> GalleryGrid(
                    gridState = scrollState,
                    images = gallery,
                    sharedItems = sharedItems,
                    selected = selection,
                    onItemClick = onItemClick
                )

                // Project entries are paired with the same Uri-based sharedItems and selection
                // that the media grids use.
                ProjectTab.Projects -> ProjectsGrid(
                    gridState = scrollState,
                    projects = projects,
                    sharedItems = sharedItems,
                    selected = selection,
                    onItemClick = onProjectClick
                )

                else -> {}
            }
        }
    }
}
