/*
 * Holds the before and after values of one change and one function that applies either value, so
 * undo and redo share one setter.
 */
package gartevo.sketchar.brush.helper

class UndoAction<T : Any>(
    val before: T,
    val after: T,
    private val applyFunc: (T) -> Unit,               // how to apply this change
    val actionType: UndoActionType = UndoActionType.DEFAULT
) {
    var lassoFrame :PointListDiff? = null
    fun applyAfter() = applyFunc(after)
    fun applyBefore() = applyFunc(before)
}
