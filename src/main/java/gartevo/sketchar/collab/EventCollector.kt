/*
 * EventCollector turns each CollabEvent from a flow into work on the CollabTabViewModel: it
 * refetches rooms, reloads or pages data sources, toggles dialog and picker flags, and sends
 * analytics events. emit passes each event to handleEvent. It logs any ordinary exception instead
 * of letting it end collection, and it rethrows cancellation so the collecting coroutine can stop.
 * The view model's three loading flags are shared state: handlers raise them, and emit lowers all
 * three after every event, even when a handler throws partway through. LaunchHub starts its own
 * coroutine, so that work runs outside this error handling.
 */
package gartevo.sketchar.collab

import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.server.service.WebSocketGenerator

internal class EventCollector(private val viewModel: CollabTabViewModel) : FlowCollector<CollabEvent> {

    /**
     * Flows call emit for one value at a time, so each handler runs to completion before the next
     * event starts, except for the work LaunchHub launches.
     */
    override suspend fun emit(value: CollabEvent) {
        try {
            handleEvent(value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TimberLogger.logError("CollabTabVM", "event $value failed: ${e.message}")
        } finally {
            // Loading indicators are always cleared, whatever the outcome
            viewModel.isRoomsRefreshing.value = false
            viewModel.isCollabsRefreshing.value = false
            viewModel.isLoadingInCenter.value = false
        }
    }

    private suspend fun handleEvent(event: CollabEvent) {
        when (event) {
            is CollabEvent.Refresh -> {
                if (BaseApplication.DEBUG) viewModel.streakHelper.updateState()
            }
            is CollabEvent.Reload -> {
                // A failed featured reload is ignored, apart from cancellation, so the room
                // refetch below still runs.
                try { viewModel.featuredCollabSource.reload(0) } catch (e: CancellationException) { throw e } catch (_: Exception) { }
                // The list is cleared before the fetch. If fetchAllRooms throws, rooms stays empty
                // until a later event refills it.
                viewModel.rooms.clear()
                viewModel.rooms.addAll(CollabTabViewModel.fetchAllRooms(viewModel))
            }
            is CollabEvent.ClearAndLoad -> {
                viewModel.isRoomsRefreshing.value = true
                viewModel.rooms.clear()
                viewModel.rooms.addAll(CollabTabViewModel.fetchAllRooms(viewModel))
                viewModel.refreshRoomSources()
                viewModel.latestRoomSource.reload(0)
                viewModel.mostLikedRoomSource.reload(0)
                viewModel.myRoomsSource.reload(0)
                viewModel.isRoomsRefreshing.value = false
            }
            is CollabEvent.LoadMore -> {
                viewModel.isCollabsRefreshing.value = true
                // The four sources reload one after another. An exception in one skips the sources
                // after it.
                viewModel.collabsListSource.reload(0)
                viewModel.latestCollabSource.reload(0)
                viewModel.mostLikedCollabSource.reload(0)
                viewModel.myCollabsSource.reload(0)
                viewModel.isCollabsRefreshing.value = false
            }
            is CollabEvent.LoadNext -> {
                // Unlike LoadMore, this only pages collabsListSource and leaves the loading flags
                // untouched.
                viewModel.collabsListSource.loadMore()
            }
            is CollabEvent.HubOpened -> {
                viewModel.analyticsHelper.trackSimpleEvent("mp_hub_opened")
                // This performs the same steps as ClearAndLoad, but it shows the center indicator
                // and records an analytics event.
                viewModel.isLoadingInCenter.value = true
                viewModel.rooms.clear()
                viewModel.rooms.addAll(CollabTabViewModel.fetchAllRooms(viewModel))
                viewModel.refreshRoomSources()
                viewModel.latestRoomSource.reload(0)
                viewModel.mostLikedRoomSource.reload(0)
                viewModel.myRoomsSource.reload(0)
                viewModel.isLoadingInCenter.value = false
            }
            is CollabEvent.RoomCreated -> {
                viewModel.analyticsHelper.trackSimpleEvent("mp_room_created")
                viewModel.analyticsHelper.trackSimpleEvent("tabbar_collab_rooms_create")
                viewModel.isLoadingInCenter.value = true
                // When the user is not authorised, only the analytics events and the center
                // indicator toggle happen.
                if (AuthorisationHelper.isAuthorised()) {
                    // If no id is stored, Hawk returns the default 0L, which is sent as host_id.
                    val userId = Hawk.get("extra_user_id", 0L)
                    viewModel.webSocketApi.createRoom(
                        WebSocketGenerator.RoomData(
                            host_id = userId,
                            name = event.name,
                            size = event.size,
                            state = "active"
                        )
                    )
                    // Rooms are refetched only after the createRoom call returns.
                    viewModel.rooms.clear()
                    viewModel.rooms.addAll(CollabTabViewModel.fetchAllRooms(viewModel))
                    viewModel.refreshRoomSources()
                }
                viewModel.isLoadingInCenter.value = false
            }
            is CollabEvent.RoomSkipped -> {}
            is CollabEvent.CreateRoomScreen -> {
                viewModel.analyticsHelper.trackSimpleEvent("mp_create_room_screen")
            }
            is CollabEvent.OnJoinMultiplayerClick -> {
                if (AuthorisationHelper.isAuthorised()) {
                    viewModel.analyticsHelper.trackParamEvent("mp_room_joined", "room_id", event.id)
                }
            }
            is CollabEvent.BannerTapped -> {
                viewModel.analyticsHelper.trackSimpleEvent("tabbar_collab_collabs_create")
                viewModel.showTemplateDialog.value = true
            }
            is CollabEvent.HideCollabsCreate -> {
                viewModel.showTemplateDialog.value = false
            }
            is CollabEvent.ShowRooms -> {
                viewModel.showTemplateDialog.value = false
                viewModel.refreshProjects()
                viewModel.showProjectPicker.value = true
            }
            is CollabEvent.HideRooms, is CollabEvent.HideRoomsTab, is CollabEvent.ProjectSelected -> {
                viewModel.showProjectPicker.value = false
            }
            is CollabEvent.HideCollabs -> {
                viewModel.showTemplateDialog.value = false
            }
            is CollabEvent.ShowCollabsAndHideRooms -> {
                viewModel.showProjectPicker.value = false
                viewModel.showTemplateDialog.value = true
            }
            is CollabEvent.LaunchHub -> {
                // The launched coroutine outlives this emit call. The finally runs before
                // loadMoreProjects finishes, and its exceptions do not reach emit's catch.
                viewModel.viewModelScope.launch {
                    viewModel.loadMoreProjects()
                }
            }
            is CollabEvent.LoadCollabs -> viewModel.challengeListSource.loadMore()
            is CollabEvent.LoadRooms -> {
                // Despite the event name, only the two challenge sources are reloaded here.
                viewModel.challengeListSource.reload(0)
                viewModel.challengeArchiveListSource.reload(0)
            }
            else -> {}
        }
    }
}
