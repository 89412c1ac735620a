package gartevo.sketchar.brush.helper

internal fun FillCancelAction(controller: BucketFillController, pending: BucketFillController.FillSession?) {
    controller.applyFillShader(pending, null)
}
