package gartevo.sketchar.brush

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.EventJsonCodec
import gartevo.sketchar.server.service.WebSocketGenerator
import okio.ByteString
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import android.graphics.Color as AndroidColor

// This file is an excerpt: it shows one part of the BrushViewModel class, which covers
// palette colour updates, user role changes, loading counters, the wand job and a few nested types.
// Members used here and declared elsewhere in the class:
// fun currentCallSite(): String
// fun saveProjectWithCallback(function: () -> Unit)
// fun resetSelection()
open class BrushViewModel : ViewModel() {

    private var wandJob: Job? = null

    private val flowsHelper = BrushViewModelFlowsHelper()
    private val analyticsHelper = AnalyticsTracker()
    private val onTouchCanvasHelper = CanvasTouchHandler()

    private val webSocketHelper = RoomConnection()

    val layersState: StateFlow<List<LayerState>> = flowsHelper.layersStateFlow

    // ===== Color Palette Panel State =====

    private val _colorPalettePanelState = MutableStateFlow(ColorPaletteState())
    /**
     * Compose colour channels are floats from 0 to 1; each is scaled to 0..255 and truncated, so
     * 0.5 becomes 127, then packed into an Android ARGB int.
     */
    fun setPaletteColor(color: Color) {
        _colorPalettePanelState.update {
            it.copy(
                resultColor = AndroidColor.argb(
                    (color.alpha * 255).toInt(),
                    (color.red * 255).toInt(),
                    (color.green * 255).toInt(),
                    (color.blue * 255).toInt()
                )
            )
        }
    }

    data class UserNotification(
        val displayName: String,
        val role: String
    )

    fun changeUserRole(userId: Long, role: String) {
        /**
         * A kick is tracked as its own analytics event, but it is still sent to the room as an
         * ordinary role change below.
         */
        if (role == "kicked") {
            analyticsHelper.trackParamEvent(
                eventName = "mp_kick_user",
                paramName = "user_id",
                paramValue = userId.toString()
            )
        } else {
            analyticsHelper.trackEventArgs(
                eventName = "mp_change_role",
                param1Name = "user_id",
                param1Value = userId.toString(),
                param2Name = "new_role",
                param2Value = role
            )
        }

        /**
         * The room settings carry only this one user, with its new role.
         */
        webSocketHelper.sendBinary(
            ByteString.of(*EventJsonCodec.encodeRoomSettings(
                WebSocketGenerator.RoomData(users = listOf(
                    WebSocketGenerator.User2(id = userId, role = role)
                ))
            )),
            reason = "changeRole userId=$userId role=$role"
        )
        Logger2.logDebug("WebSocketHelper", "changeUserRole sent userId=$userId role=$role")
    }

    private val _loadingCounter = MutableStateFlow(0)

    private val _loadingIds = ConcurrentHashMap<Int, String>()
    private val _loadingIdGenerator = AtomicInteger()
    /**
     * Ids come from an atomic counter starting at 1, so each call gets a distinct id even across
     * threads.
     */
    fun startLoading(): Int {
        val id = _loadingIdGenerator.incrementAndGet()
        val site = currentCallSite()
        _loadingIds[id] = site
        // The counter mirrors the number of outstanding ids in the map, not the number of calls
        // ever made.
        _loadingCounter.value = _loadingIds.size
        Logger2.logDebug(
            "SnapshotTracker",
            "incrementLoading id=$id size=${_loadingIds.size} | from: $site"
        )
        return id
    }

    fun runOnCanvas(function: () -> Unit) {

        // With a bucket fill helper present, the callback runs when the save-with-result coroutine
        // finishes; the return skips the project save below.
        onTouchCanvasHelper.bucketFillHelper?.let { helper ->
            viewModelScope.launch {
                SaveWithResultCoroutine(
                    helper = helper,
                    viewModel = this@BrushViewModel,
                    onCompleted = function
                )
            }
            return

        } ?: run {
            saveProjectWithCallback(function)
        }
    }

    fun startWandJob(pointerId: Long) {
        // A call while a wand job is still active is ignored, including its pointer id.
        wandJob?.takeIf { it.isActive } ?: run {
            // The selection is cleared only when a new job actually starts.
            resetSelection()

            viewModelScope.launch {
                WandSelectCoroutine(
                    viewModel = this@BrushViewModel,
                    pointerId = pointerId
                )
            }.apply {
                wandJob = this
            }
        }
    }

    data class ActiveStroke(
        val userId: Long,
        val screenX: Float,
        val screenY: Float,
        val canvasPoints: List<BezierNode> = emptyList(),
        val timestamp: Long = System.currentTimeMillis()
    )

    enum class SelectionAction {
        DESELECT,
        AWAY
    }


    companion object Constants
}
