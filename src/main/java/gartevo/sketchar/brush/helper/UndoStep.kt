/*
 * Stores before and after values; undo and redo pass one of them to applyFunc.
 */
package gartevo.sketchar.brush.helper

class UndoStep<T : Any>(
    val before: T, val after: T,
    val applyFunc: (argument: T) -> Unit,
    val actionType: UndoActionType = UndoActionType.DEFAULT
) {
    fun apply(a: T) {
        applyFunc(a)
    }

    fun redo() = apply(after)
    fun undo() = apply(before)
}
