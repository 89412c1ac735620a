package gartevo.sketchar.brush.tiles

/**
 * Decides how much of the canvas a redraw has to recomposite. A change in any of the tracked
 * [Inputs] forces a full redraw; otherwise the dirty state of the frame decides.
 */
class RedrawPlanner {
    /** The external inputs whose change forces a full (non-dirty-region) redraw. */
    data class Inputs(
        val lasso: Boolean,
        val selectedBitmapId: String?,
        val savedBitmapId: String?,
        val savedVersion: Long,
        val eraser: Boolean,
        val serverEraser: Boolean,
        val alphaLock: Boolean,
    )

    /**
     * Null until the first call, so the first decideRedraw always sees a change.
     */
    private var known: Inputs? = null

    /**
     * Stores [inputs] as the known inputs without deciding a redraw.
     */
    fun setKnown(inputs: Inputs) {
        // A later decideRedraw with equal inputs then does not force a full redraw.
        known = inputs
    }

    /**
     * Decides the redraw level for this frame, then stamps [current] as the new known inputs (so the
     * next call compares against it). Returns [RedrawLevel.FULL] when the inputs changed (also on the
     * first call), otherwise [RedrawLevel.NONE] to skip compositing, [RedrawLevel.REGION] to repaint
     * only the dirty region, or [RedrawLevel.FULL] to repaint the whole canvas.
     */
    @Suppress("ReturnCount")
    fun decideRedraw(hasDirtyRect: Boolean, isAllTiles: Boolean, current: Inputs): RedrawLevel {
        // Relies on data-class equality over every field, so any field added to Inputs becomes a
        // full-redraw trigger.
        val forceFullRedraw = known != current
        known = current
        // Order matters: an input change forces FULL even when nothing is dirty.
        return when {
            forceFullRedraw -> RedrawLevel.FULL
            !hasDirtyRect -> RedrawLevel.NONE
            isAllTiles -> RedrawLevel.FULL
            else -> RedrawLevel.REGION
        }
    }

    enum class RedrawLevel { NONE, REGION, FULL }
}
