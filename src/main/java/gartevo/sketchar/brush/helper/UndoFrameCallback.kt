/*
 * Passes the frame's before points to the helper's lasso callback, if one is set.
 */
package gartevo.sketchar.brush.helper

class UndoFrameCallback (
    val helper: DrawUndoHelper,
    val frame: PointListDiff
) : suspend () -> Unit{
    override suspend fun invoke() {
        helper.onLassoFrame?.invoke(frame.before)
    }
}
