/*
 * Predicate on a room's multiplayer state: true for every loading state except
 * PreviewState.ThumbLoaded, whatever that state's render stage.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.loadingOf

internal object NotRenderingStateFilter : (MultiplayerState) -> Boolean {
    override fun invoke(it: MultiplayerState): Boolean =
        it.loadingOf() !is PreviewState.ThumbLoaded
}
