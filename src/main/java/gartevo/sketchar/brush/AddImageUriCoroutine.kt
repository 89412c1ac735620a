/*
 * Stores the id returned by startLoading as the brush event loading id, then runs the picked-image
 * import on the IO dispatcher.
 */
package gartevo.sketchar.brush

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addImageUriCoroutine(activity: BrushGrowthPlanActivity, uri: Uri) {
    activity.viewModel.setBrushEventLoadingId(activity.viewModel.startLoading())
    withContext(Dispatchers.IO) {
        PickAddImageCoroutine(activity, uri).invokeSuspend()
    }
}
