/*
 * Reports loading while pendingCount is above zero or the multiplayer state is live; a count of 0
 * and a state that is not live gives false.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.isLive

internal class IsLoadingTransform {
    suspend operator fun invoke(pendingCount: Int, state: MultiplayerState): Boolean {
        return pendingCount > 0 || state.isLive()
    }
}
