/*
 * Dispatches each projects-screen event by its subtype to work on the view model. Some branches
 * reload or page the list sources, some add items to the selection, some run suspend helpers on
 * Dispatchers.IO, and one starts VR activation in a separate coroutine. Several branches show the
 * centered loader and reset progress to 0 before longer work. Sync status is set to
 * SYNC_STATUS_PROCESS after reloads only when NavigationHelper.boughtState is true. Events that
 * match no branch are ignored.
 */
package gartevo.sketchar.projects

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.items.ProfileMediaDbItem
import gartevo.sketchar.projects.vr.ui.VrBannerState

/**
 * Handles a UI event of the projects screen on behalf of the view model.
 */
suspend fun onUiEventCoroutine(event: ProjectEvent, model: ProjectsViewModel) {

    if (event is ProjectEvent.ClearSelection) {
        model.emitSyncStatus()
    } else if (event is ProjectEvent.CancelVr) {
        model.deleteSelectedItems()
    } else if (event is ProjectEvent.ShareProject) {
        // Because withContext waits for its block, this call suspends until the IO work completes.
        withContext(Dispatchers.IO) {
            deleteProjectSuspend(model, event)
        }
    } else if (event is ProjectEvent.ExportProject) {
        withContext(Dispatchers.IO) {
            projectEventSuspend(model, event)
        }
    } else if (event is ProjectEvent.RenameProject) {
        // The loader is shown and progress is reset before collecting on IO. Nothing in this
        // branch clears the loader afterwards.
        model.isLoadingInCenter.value = true
        model.mutableProgressFlow.emit(0)
        withContext(Dispatchers.IO) {
            collectProjectSuspend(model, event)
        }

    } else if (event is ProjectEvent.ProjectLoaded) {
        model.isLoadingInCenter.value = true
        model.mutableProgressFlow.emit(0)
        model.openProjectHelper.openSketch(event.project.stableId())
    } else if (event is ProjectEvent.DeleteProject) {
        model.isLoadingInCenter.value = true
        // Only the first row from the cursor is used. An empty result gives a null project.
        val dbc = model.db.getMediaCursor(event.id)
        val projects = ProfileMediaDbItem.fromCursor(dbc)
        val project = projects.getOrNull(0)
        val proj = project?.let {
            // The summary is flagged as VR only while the VR tab is selected. A null id, file name
            // or sync flag becomes -1, an empty string or -1.
            val VR = model.selectedTab.value == ProjectTab.VR
            ProjectEvent.ProjectSummary(it.id ?: -1, it.file_name ?: "", it.is_sync ?: -1, VR)
        }
        if (proj != null) {
            model.projectsEvents.emit(proj)
        } else {
            // No record was found, so no summary is emitted and the loader is hidden here.
            model.isLoadingInCenter.value = false
        }
    } else if (event is ProjectEvent.VrTimeout) {
        // Only the source for the selected tab loads its next page. Any other tab value does
        // nothing.
        when (model.selectedTab.value) {
            ProjectTab.Gallery -> model.mediaSourceG.loadMore()
            ProjectTab.Timelapses -> model.mediaSourceT.loadMore()
            ProjectTab.ARPhotoes -> model.mediaSourceAR.loadMore()
            ProjectTab.Projects -> model.projectSource.loadMore()
            ProjectTab.VR -> model.mediaSourceVR.loadMore()
            else -> {}
        }

    } else if(event is ProjectEvent.VrSynced) {
        // All four media sources restart from page 0. Unlike VrRefresh, this branch leaves
        // projectSource alone.
        model.mediaSourceT.reload(0)
        model.mediaSourceG.reload(0)
        model.mediaSourceAR.reload(0)
        model.mediaSourceVR.reload(0)
        if (NavigationHelper.boughtState.value) {
            model.syncStatus.emit(SyncHelper.SYNC_STATUS_PROCESS)
        }

    } else if (event is ProjectEvent.VrRefresh) {
        model.mediaSourceT.reload(0)
        model.mediaSourceG.reload(0)
        model.mediaSourceAR.reload(0)
        model.mediaSourceVR.reload(0)
        model.projectSource.reload(0)
        if (NavigationHelper.boughtState.value) {
            model.syncStatus.emit(SyncHelper.SYNC_STATUS_PROCESS)
        }

    } else if (event is ProjectEvent.ShowHelp) {
        model.projectSource.reload(0)
    } else if (event is ProjectEvent.ShowSettings) {
        model.projectSource.reload(0)
        if (NavigationHelper.boughtState.value) {
            model.syncStatus.emit(SyncHelper.SYNC_STATUS_PROCESS)
        }
    } else if (event is ProjectEvent.ShowOnboarding) {
        // A placeholder EmptyItem is added to the selection instead of a real project.
        model.selectedItems.add(FeedItem.EmptyItem())
    } else if (event is ProjectEvent.OpenProject) {
        model.selectedItems.add(event.project)

    } else if (event is ProjectEvent.ShowARPhotos) {
        model.mediaSourceVR.reload(0)
    } else if (event is ProjectEvent.ShowEmpty) {
        model.VRSyncState.value = VrBannerState.ENTERCODE

    } else if (event is ProjectEvent.ShowGallery) {
        TimberLogger.logDebug("onVRRefresh", "0")
        // The VR banner is hidden, and a reload of every list is requested through projectsEvents.
        model.VRSyncState.value = VrBannerState.INVISIBLE
        model.projectsEvents.emit(ProjectEvent.ReloadAll)
    } else if (event is ProjectEvent.ShowCode) {
        val code = event.code
        // The activation is launched in viewModelScope and not awaited, so this function returns
        // before it finishes.
        model.viewModelScope.launch {
            ActivateVrCoroutine(model, code)(this)
        }

    }

}
