/*
 * Fills an AnimatedVisibility slot with a loading indicator. While a multiplayer session's status
 * is live, it shows that status together with the web socket helper's download progress. In every
 * other case it shows the shared ImageLoadingBox.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.isLive
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox

internal class WsStatusIndicatorContent(
    private val isMultiplayer: Boolean,
    private val viewModel: BrushViewModel,
    private val wsStatus: State<MultiplayerState>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        if (isMultiplayer && wsStatus.value.isLive()) {
            // The progress flow is collected only inside this branch, so leaving the live
            // multiplayer state stops the collection.
            val p by viewModel.webSocketHelper.downloadProgress.collectAsState()
            showLoadingProgress(wsStatus.value, p.toFloat())
        } else {
            ImageLoadingBox()
        }
    }
}
