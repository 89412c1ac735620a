/*
 * Clears the bucket-fill session first, then saves the project with function as its callback.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.helper.BucketFillController

internal suspend fun saveWithResultCoroutine(fill: BucketFillController, viewModel: BrushViewModel, function: () -> Unit) {
    fill.clearSession()
    viewModel.saveProjectWithCallback(function)
}
