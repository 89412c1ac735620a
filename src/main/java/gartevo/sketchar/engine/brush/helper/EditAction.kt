/*
 * Holds a before and after value with a type tag; apply passes the before value to applyFunc.
 */
package gartevo.sketchar.engine.brush.helper

class EditAction<T : Any>(
    private val before: T,
    private val after: T,
    private val applyFunc: (T) -> Unit,
    val actionType: EditActionType = EditActionType.DEFAULT
) {
    fun apply() {
        applyFunc(before)
    }
}
