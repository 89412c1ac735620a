/*
 * Turns each load result from the open-project helper into UI on the CategoryActivity. Every
 * result first hides the wait indicator. Error statuses show the update popup or an alert, and
 * unlisted statuses are ignored. An intent result gets a CategoryProgressListener and goes through
 * requestCameraAccess, and whatever Intent comes back is launched with onDrawLauncher.
 */
package gartevo.sketchar.onecategory

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.R
import gartevo.sketchar.canvas.requestCameraAccess
import gartevo.sketchar.projects.projects.OpenProjectHelper

/**
 * Helper class for handling open project calls
 */
internal class ProjectOpenCollector(private val activity: CategoryActivity) : FlowCollector<OpenProjectHelper.LoadResult> {

    override suspend fun emit(value: OpenProjectHelper.LoadResult) {
        activity.hideWait()
        when (value) {
            is OpenProjectHelper.LoadResult.ErrorResult -> when (value.code) {
                // This status sets the popup state instead of showing an alert.
                OpenProjectHelper.LoadStatus.VersionNotSupported -> activity.updatePopupVisible.value = true
                OpenProjectHelper.LoadStatus.NotFound -> activity.alertError(R.string.search_not_found_title)
                OpenProjectHelper.LoadStatus.StyleNotSupported -> activity.alertError(R.string.sketchify_style_unsupported)
                OpenProjectHelper.LoadStatus.Migrating -> activity.alertError("Still migrating or syncing, wait please")
                else -> { /* do nothing */ }
            }
            is OpenProjectHelper.LoadResult.IntentResult -> {
                val intent = value.intent
                // Progress that the intent reports reaches the activity's progress wait through
                // CategoryProgressListener.
                intent.setListener(CategoryProgressListener(activity))
                // The result is cast to a nullable Intent, and a null result launches nothing.
                val requestResult = requestCameraAccess(intent, activity, activity.sketchARApiKotlin) as Intent?
                requestResult?.let {
                    // Nothing is launched while onDrawLauncher is null either.
                    activity.onDrawLauncher?.launch(requestResult)
                }
            }
            else -> { /* file results are shared from the projects screens only */ }
        }
    }
}
