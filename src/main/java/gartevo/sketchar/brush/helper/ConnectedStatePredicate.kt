/*
 * Returns true only when loadingOf on the given multiplayer state yields
 * PreviewState.LoadingPreview; any other result gives false.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.loadingOf

internal object ConnectedStatePredicate {

    operator fun invoke(state: MultiplayerState): Boolean =
        state.loadingOf() is PreviewState.LoadingPreview

}
