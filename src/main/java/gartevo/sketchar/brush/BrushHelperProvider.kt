/*
 * Supplies the touch canvas helper's bucket-fill controller anew on each call, rather than caching
 * one.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.helper.BucketFillController

class BrushHelperProvider(private val viewModel: BrushViewModel) : () -> BucketFillController {

    override fun invoke(): BucketFillController =
        viewModel.mTouchCanvasHelper.bucketFill()

}
