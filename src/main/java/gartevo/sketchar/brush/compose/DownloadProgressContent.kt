/*
 * Stores the multiplayer status and a download progress value so that invoking this composable
 * object renders showLoadingProgress with them.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.Composable

import gartevo.sketchar.multiplayer.state.MultiplayerState

class DownloadProgressContent(private val wsStatus: MultiplayerState, private val downloadProgress: Float) {
    @Composable
    operator fun invoke() {
        showLoadingProgress(wsStatus, downloadProgress)
    }
}
