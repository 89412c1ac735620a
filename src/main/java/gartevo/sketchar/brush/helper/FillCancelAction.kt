/*
 * Passes any pending fill session to applyFillShader with a null second argument, and does nothing
 * when none is pending.
 */
package gartevo.sketchar.brush.helper

internal fun FillCancelAction(controller: BucketFillController, pending: BucketFillController.FillSession?) {
    pending?.let { controller.applyFillShader(it, null) }
}
