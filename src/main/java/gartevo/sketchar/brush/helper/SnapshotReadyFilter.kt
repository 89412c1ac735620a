/*
 * True only when the loading state is PreviewState.Done; SnapshotLoadTimer waits on it to take its
 * final timestamp.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.loadingOf

internal object SnapshotReadyFilter : (MultiplayerState) -> Boolean {
    override fun invoke(it: MultiplayerState): Boolean = it.loadingOf() is PreviewState.Done
}
