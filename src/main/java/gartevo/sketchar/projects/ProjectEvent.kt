/*
 * Defines the closed set of events passed between the projects screen and its view model, so a
 * when over them can be exhaustive. Objects carry no data and act as plain signals, while classes
 * carry the id, file, name, builder or message that the handler needs.
 */
package gartevo.sketchar.projects

import java.io.File
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.FeedItem

sealed class ProjectEvent {
    object SignOut : ProjectEvent()
    class OpenProject(val project: FeedItem) : ProjectEvent()
    class DeleteProject(val id: Long) : ProjectEvent()
    /**
     * If no id is given the id defaults to -1, and isVr defaults to false.
     */
    class ProjectSummary(
        val id: Long = -1,
        val filename: String,
        val syncStatus: Int,
        val isVr: Boolean = false
    ) : ProjectEvent()

    class ShareProject(val id: Long) : ProjectEvent()
    object ShowSettings : ProjectEvent()
    object ShowHelp : ProjectEvent()
    object ShowOnboarding : ProjectEvent()
    class OpenBuilder(val builder: DrawingStartBuilder) : ProjectEvent()
    class RenameProject(val id: Long) : ProjectEvent()
    class CreateProject(val projectName: String) : ProjectEvent()
    class ExportProject(val id: Long) : ProjectEvent()
    class OpenFile(val file: File) : ProjectEvent()
    object ClearSelection : ProjectEvent()
    object ReloadAll : ProjectEvent()
    object Idle : ProjectEvent()

    class ProjectLoaded(val project: FeedItem) : ProjectEvent()
    class ShowError(val message: String) : ProjectEvent()
    object ShowLoading : ProjectEvent()
    object ShowEmpty : ProjectEvent()
    class ShowNotFound(val id: Long) : ProjectEvent()

    object ShowGallery: ProjectEvent()
    class ShowCode(val code:String ): ProjectEvent()
    object RefreshProjects : ProjectEvent()
    object ShowTimelapses: ProjectEvent()
    object ShowARPhotos: ProjectEvent()

    // VR
    object VrRefresh : ProjectEvent()
    object ShowVrActivation : ProjectEvent()
    object CancelVr : ProjectEvent()
    /**
     * VrSynced is sent by ActivateVrCoroutine once the code's status reads synced, and VrRefresh
     * is emitted by AuthDataCollector for authorised users.
     */
    object VrSynced : ProjectEvent()
    object VrTimeout : ProjectEvent()
    object VrUnknownError : ProjectEvent()

}
