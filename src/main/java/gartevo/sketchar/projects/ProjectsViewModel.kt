/*
 * Holds the state of the projects screen: tabs, the selected tab, selected items, loading flags,
 * sync status and event flows, plus four media loaders and a projects source built on one shared
 * file manager, API and database helper. On creation it subscribes to the remote VR flag, the
 * logged-in user, its own projectsEvents flow and the project-opening results. A valid user is
 * written to displayedUser, which the projects source also holds, and then local initialisation
 * and a sync-status refresh run. Events sent through projectsEvents reach onEvent. Route changes
 * and resume reload the lists. Deletion works on selectedItems and then starts background cleanup.
 */
package gartevo.sketchar.projects

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.BaseColumns
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.account.SyncStatus
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.profile.ui.scroll_animation.appBarOffset
import gartevo.sketchar.projects.photogallery.photogallery.ARPictureLoader
import gartevo.sketchar.projects.photogallery.photogallery.BRZDPictureLoader
import gartevo.sketchar.projects.photogallery.photogallery.VRPictureLoader
import gartevo.sketchar.projects.photogallery.photogallery.VideoLoader
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.projects.projects.ProjectsSource
import gartevo.sketchar.projects.vr.ui.VrBannerState
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * initialSelectedTab comes from the caller through the assisted factory; every other parameter is
 * injected.
 */
class ProjectsViewModel @AssistedInject constructor(
    @ApplicationContext internal val appContext: Context,
    private val analyticsHelper: AnalyticsTracker,
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: DatabaseHelper,
    private val sketchaARFileManager: MediaFileManager,
    val openProjectHelper: OpenProjectHelper,
    @Assisted private val initialSelectedTab: String,
): ViewModel() {
    @AssistedFactory
    interface ProjectsViewModelFactory {
        fun create(initialSelectedTab: String): ProjectsViewModel
    }

    val VRSyncState = mutableStateOf(VrBannerState.INVISIBLE)

    /**
     * Only the exact string "VR" opens the VR tab; any other value, including an empty or unknown
     * one, starts on Projects.
     */
    val selectedTab = MutableStateFlow(
        when (initialSelectedTab) {
            "VR" -> ProjectTab.VR
            else -> ProjectTab.Projects
        }
    )

    /**
     * Stays at the error value until emitSyncStatus publishes a real state.
     */
    val syncStatus = MutableStateFlow(SyncStatus.SYNC_STATUS_ERROR)
    /**
     * With no replay and no buffer, an event emitted while no collector is subscribed is dropped.
     */
    val projectsEvents = MutableSharedFlow<ProjectEvent>()
    val selectedItems = mutableStateListOf<FeedItem>()
    val tabs = mutableStateListOf<ProjectTab>()
    /**
     * Starts as a default AuthData and is replaced only in onUserChanged. The same flow is handed
     * to projectSource, so that source follows the displayed user.
     */
    private val displayedUser = MutableStateFlow(AuthData())
    val mediaSourceT = VideoLoader(
        sketchaARFileManager,
        sketchARApiKotlin,
        db
    )
    val mediaSourceAR = ARPictureLoader(
        sketchaARFileManager,
        sketchARApiKotlin,
        db
    )
    val mediaSourceG = BRZDPictureLoader(
        sketchaARFileManager,
        sketchARApiKotlin,
        db
    )
    val mediaSourceVR = VRPictureLoader(
        sketchaARFileManager,
        sketchARApiKotlin,
        db
    )
    internal val projectSource = ProjectsSource(
        sketchaARFileManager,
        sketchARApiKotlin,
        db,
        displayedUser
    )
    val projects = projectSource.list
    /**
     * Recomputed whenever one of the five loading states changes; it is true while at least one
     * source is loading.
     */
    val isLoading: State<Boolean> = derivedStateOf {
        mediaSourceAR.isLoading.value ||
        mediaSourceG.isLoading.value ||
        mediaSourceT.isLoading.value ||
        mediaSourceVR.isLoading.value ||
        projectSource.isLoading.value
    }
    val isLoadingInCenter = mutableStateOf(false)
    val isVRActivated = mutableStateOf(false)
    /**
     * No replay, so a new subscriber sees only later values. The unbounded extra buffer means emit
     * never suspends and tryEmit never fails.
     */
    private val _progressFlow = MutableSharedFlow<Int>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE)
    val progressFlow: SharedFlow<Int> = _progressFlow.asSharedFlow()
    /**
     * Lets code in this module push progress values, while outside callers only get the read-only
     * progressFlow.
     */
    internal val mutableProgressFlow get() = _progressFlow

    init {
        rebuildTabs()
        viewModelScope.launch {
            appBarOffset.snapTo(0)
        }
        viewModelScope.launch {
            // When the flag turns off while VR is selected, the selection moves to Projects before
            // the tabs are rebuilt, so the selected tab is still in the list. Both branches end
            // with a rebuild.
            FBConfig.VRButtonEnabled.collect {
                if (it) {
                    rebuildTabs()
                } else {
                    if (selectedTab.value == ProjectTab.VR) {
                        selectedTab.value = ProjectTab.Projects
                    }
                    rebuildTabs()
                }
            }
        }
        viewModelScope.launch {
            AuthorisationHelper.getCurrentLoggedInUser().collect {
                onUserChanged(it)
            }
        }
        viewModelScope.launch {
            projectsEvents.collect {
                onEvent(it)
            }
        }
        viewModelScope.launch {
            // Publishes a sync status before any load result arrives, replacing the initial
            // error value when purchased.
            emitSyncStatus()
            // Each load result from openProjectHelper is handled by a ProjectsStateCollector that
            // holds this view model.
            openProjectHelper.resultFlow.collect(ProjectsStateCollector(this@ProjectsViewModel))
        }
    }

    internal fun deleteSelectedItems() {
        // SyncItem entries are only marked deleted in the database. A TimestampedItem is looked up
        // in projects_zip by its id and handled according to that row's is_sync value.
        selectedItems.forEach { item ->
          when (item) {
              is FeedItem.SyncItem ->
                  db.markMediaDeleted(item.id)
              is FeedItem.TimestampedItem -> {
                  val id = item.id
                  val c = db.getProjectZipCursor(id)
                  // When no row matches, the cursor is closed and the item is skipped.
                  if (c.count > 0) {
                      c.moveToFirst()
                      val syncStatus = c.getInt(c.getColumnIndex("is_sync"))
                      c.close()
                      when (syncStatus) {
                          // Rows with is_sync 1 or 2 are kept and flagged with is_deleted = 1. Any
                          // other value, for example 0, deletes the row outright.
                          2, 1 -> {
                              //markAsDeleted
                              val mDb = db.getWritableDatabase()
                              // The change is committed only if setTransactionSuccessful runs. The
                              // endTransaction in finally rolls it back when an exception is
                              // thrown first.
                              mDb.beginTransaction()
                              try {
                                  mDb.run {
                                      val args = arrayOf(id.toString())
                                      with(ContentValues()) {
                                          clear()
                                          put("is_deleted", 1)
                                          val res = update("projects_zip", this,
                                              "${BaseColumns._ID} = ?", args)
                                          if (res != -1) {
                                              setTransactionSuccessful()
                                          } else {
                                              throw Exception("insert in db error")
                                          }
                                      }
                                  }
                              } finally {
                                  mDb.endTransaction()
                              }
                          }
                          else -> {
                              //remove
                              val mDb = db.getWritableDatabase()
                              // The delete runs in its own transaction and is always marked
                              // successful, whatever number of rows it removed.
                              mDb.beginTransaction()
                              try {
                                  mDb.run {
                                      val args = arrayOf(id.toString())
                                      delete("projects_zip", "${BaseColumns._ID} = ?", args)

                                      setTransactionSuccessful()
                                  }
                              } finally {
                                  mDb.endTransaction()
                              }
                          }
                      }
                  } else {
                      c.close()
                  }

              }
              // Other feed items are not deletable from this screen.
              else -> {}
          }
        }
        // The selection is cleared synchronously after the loop, before the background cleanup
        // starts.
        selectedItems.clear()

        viewModelScope.launch {
            // GAP: a deleteMediaAssignedToTempProjects() call stood here; the tree has no notion of a temp
            // project (no column, flag or other caller), so it was dropped.
            db.deleteCachedFilesForMakedForDelete()
            deleteProjectsAndMediasSuspend(this@ProjectsViewModel)
        }
    }
    internal fun onUserChanged(authData: AuthData) {
        // An id of null or -1 leaves the displayed user, the tabs and the sync status unchanged.
        if (authData.id != null && authData.id != -1L) {
            displayedUser.value = authData
            rebuildTabs()
            viewModelScope.launch {
                // initLocalUserSuspend finishes before the sync status is emitted, so the status
                // is read after local initialisation.
                initLocalUserSuspend(this@ProjectsViewModel)
                emitSyncStatus()
            }
        }
    }

    internal suspend fun emitProjectEvent(c: OpenProjectHelper.LoadResult.IntentResult) {
        val resIntent = c.intent
        // The intent's listener is set to a ProgressBridge built on this view model before the
        // intent is emitted as OpenBuilder.
        resIntent.listener = ProgressBridge(this)

        projectsEvents.emit(ProjectEvent.OpenBuilder(
            resIntent
        ))
    }


    internal suspend fun emitSyncStatus() {
        // Only the purchased state reads the lowest sync state from the database; otherwise the
        // error status is emitted.
        if (NavigationHelper.boughtState.value) {
            syncStatus.emit(db.getMinSyncState())
        } else {
            syncStatus.emit(SyncStatus.SYNC_STATUS_ERROR)
        }
    }

    fun resetLoadingInCenter() {
        isLoadingInCenter.value = false
    }

    /**
     * The projects screen came back to the front, e.g. from a drawing: the centre loader left from
     * opening a project is cleared and the current projects page reloads.
     */
    fun onLifecycleResume() {
        resetLoadingInCenter()
        viewModelScope.launch {
            listsUpdater(this@ProjectsViewModel)
        }
    }

    /**
     * Each event gets its own coroutine, so a slow handler does not hold up the projectsEvents
     * collector. OpenBuilder only switches the selected tab to Projects on the main dispatcher;
     * every other event goes to onUiEventCoroutine.
     */
    fun onEvent(event_: ProjectEvent) {
        logDebug("LoaderProgress", event_.toString())
        viewModelScope.launch {
            when(event_) {
                is ProjectEvent.OpenBuilder ->
                    withContext(Dispatchers.Main) {
                        selectedTab.value = ProjectTab.Projects
                    }
                else -> onUiEventCoroutine(event_, this@ProjectsViewModel)
            }
        }
    }

    fun rebuildTabs() {
        // Clearing first keeps repeated calls from adding duplicates. The order is fixed:
        // Projects, then VR if enabled, then Timelapses, Gallery and ARPhotoes. With the flag off
        // this gives four tabs; with it on, five.
        tabs.run {
            clear()
            add(ProjectTab.Projects)
            if (FBConfig.VRButtonEnabled.value) {
                add(ProjectTab.VR)
            }
            add(ProjectTab.Timelapses)
            add(ProjectTab.Gallery)
            add(ProjectTab.ARPhotoes)
        }
        logDebug("VRDebug", "ProjectsViewModel.rebuildTabs: tabs=${tabs.toList()}")
    }

    fun onRouteChanged(route: String?) {
        // "media" reloads every list through updateListsAll. "projects" and "projects_saving" use
        // listsUpdater. Any other route, or null, does nothing.
        when(route) {
            "media" -> viewModelScope.launch {
                updateListsAll()
            }
            "projects", "projects_saving" -> viewModelScope.launch {
                listsUpdater(this@ProjectsViewModel)
            }
        }
    }
}
