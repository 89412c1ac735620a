/*
 * Turns screen events into form state updates and a separate stream of navigation events. Field
 * edits copy the current CreateRoomState. CreateRoomRequested launches a coroutine that sets
 * LOADING, builds RoomData from the current state and the stored user id, and calls createRoom. It
 * then emits OnRoomCreated, or NavigateBack when the response has no id. On any exception it shows
 * ERROR briefly and resets to NONE.
 */
package gartevo.sketchar.collab.createroom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.WebSocketApi
import gartevo.sketchar.server.service.WebSocketGenerator

class CreateRoomViewModel(
    private val webSocketApi: WebSocketApi,
    private val analyticsHelper: AnalyticsTracker
) : ViewModel() {

    private val _state = MutableStateFlow(CreateRoomState())
    val state: StateFlow<CreateRoomState> = _state.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until each current collector takes it.
     */
    private val _navigationEvent = MutableSharedFlow<CreateRoomEvent>()
    val navigationEvent: SharedFlow<CreateRoomEvent> = _navigationEvent.asSharedFlow()

    fun onEvent(event: CreateRoomEvent) {
        when (event) {
            is CreateRoomEvent.OnNameChanged -> {
                _state.update { it.copy(name = event.name) }
            }

            is CreateRoomEvent.OnDescChanged -> {
                _state.update { it.copy(description = event.desc) }
            }

            is CreateRoomEvent.OnSizeChanged -> {
                _state.update { it.copy(sizeOption = event.sizeOption) }
            }

            // Re-emitted unchanged, inside a coroutine because emit suspends.
            CreateRoomEvent.NavigateBack -> {
                viewModelScope.launch { _navigationEvent.emit(event) }
            }

            CreateRoomEvent.CreateRoomRequested -> {
                viewModelScope.launch {
                    _state.update { it.copy(createStatus = CreateStatus.LOADING) }
                    try {
                        // Falls back to -1 when no user id is stored, and that value is sent as
                        // host_id unchanged.
                        val userId = Hawk.get<Long>("extra_user_id", -1)
                        // Form values are read once here, so edits made while the request runs do
                        // not change it.
                        val roomSize = _state.value.sizeOption.size
                        // A blank name becomes "Room" plus the clock millis mod 10000; for
                        // example, 1700000012345 gives "Room 2345".
                        val name = _state.value.name.ifBlank {
                            "Room ${System.currentTimeMillis() % 10000}"
                        }
                        // Blank descriptions are sent as null rather than as empty text.
                        val description = _state.value.description.ifBlank { null }

                        val roomResult = webSocketApi.createRoom(
                            WebSocketGenerator.RoomData(
                                host_id = userId,
                                name = name,
                                description = description,
                                size = roomSize,
                                type = "public",
                                state = "active",
                                max_role = "participant"
                            )
                        )

                        // SUCCESS is set as soon as the call returns, before the id is checked.
                        _state.update { it.copy(createStatus = CreateStatus.SUCCESS) }
                        val roomID = roomResult.id
                        if (roomID != null) {

                            analyticsHelper.trackParamEvent(
                                "mp_room_created",
                                "room_id",
                                roomID
                            )

                            // Prefers the size the server reports and falls back to the size that
                            // was requested.
                            val size = roomResult.size ?: roomSize
                            _navigationEvent.emit(
                                CreateRoomEvent.OnRoomCreated(
                                    roomId = roomID, size = size
                                )
                            )
                        } else {
                            // With no id, the screen is sent back instead of being taken into a
                            // room.
                            _navigationEvent.emit(CreateRoomEvent.NavigateBack)
                        }
                    } catch (e: Exception) {
                        _state.update { it.copy(createStatus = CreateStatus.ERROR) }
                        // ERROR stays visible for 1200 ms, then the status returns to NONE so
                        // another request can be made.
                        delay(1200)
                        _state.update { it.copy(createStatus = CreateStatus.NONE) }
                    }
                }
            }

            is CreateRoomEvent.OnRoomCreated -> Unit
        }
    }
}
