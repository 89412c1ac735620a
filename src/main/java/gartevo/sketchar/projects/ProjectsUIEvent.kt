/*
 * Defines the closed set of events passed around the projects screen. The data-carrying cases hold
 * an id, a file, a message, a project item or a DrawingStartBuilder. The cases without arguments
 * are singleton objects. Because the class is sealed, a `when` over these events can be checked
 * for exhaustiveness.
 */
package gartevo.sketchar.projects

import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.profile.ui.ProfileItem
import java.io.File

sealed class ProjectsUIEvent {

    class OnShowError(val message: String) : ProjectsUIEvent()
    class OnProjectOpen(val builder: DrawingStartBuilder) : ProjectsUIEvent()
    /**
     * The id defaults to -1 when it is omitted, so a caller that only knows the filename and sync
     * status can still build this event.
     */
    class OnMediaOpen(val id: Long = -1, val filename: String, val syncStatus: Int) : ProjectsUIEvent()
    class OnShareFile(val file: File) : ProjectsUIEvent()
    class OnShareProjectThumb(val project: ProfileItem) : ProjectsUIEvent()

    class OnProjectClick(val id: Long) : ProjectsUIEvent()
    class OnMediaClick(val id: Long) : ProjectsUIEvent()
    class OnProjectShareClick(val id: Long) : ProjectsUIEvent()

    object onSyncDone : ProjectsUIEvent()

    object onLoadMoreClick : ProjectsUIEvent()
    object onGalleryRefresh : ProjectsUIEvent()
    object onProjectsRefresh : ProjectsUIEvent()
    object onLoginClicked : ProjectsUIEvent()
    class SyncProject(val id: Long) : ProjectsUIEvent()
    object onAllRefresh : ProjectsUIEvent()


    class OnItemSelected(val project: ProfileItem) : ProjectsUIEvent()
    object onDeleteClick : ProjectsUIEvent()
    object onProClicked : ProjectsUIEvent()
    object GoToHubClick : ProjectsUIEvent()
    object onSelectClick : ProjectsUIEvent()


}
