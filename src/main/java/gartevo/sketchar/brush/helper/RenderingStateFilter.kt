package gartevo.sketchar.brush.helper

import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.RenderStage
import gartevo.sketchar.multiplayer.state.loadingOf

/**
 * True once the thumb or preview loading state has reached the Rendering stage,
 * or once loading is done.
 */
internal object RenderingStateFilter : (MultiplayerState) -> Boolean {
    /**
     * Any state not listed yields false, so a first() using this keeps waiting.
     */
    override fun invoke(it: MultiplayerState): Boolean = when (val ps = it.loadingOf()) {
        is PreviewState.ThumbLoaded   -> ps.snapshot == RenderStage.Rendering
        is PreviewState.LoadingPreview -> ps.snapshot == RenderStage.Rendering
        is PreviewState.Done           -> true
        else                           -> false
    }
}
