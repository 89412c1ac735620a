/*
 * Sends the image Uri returned by the file picker back to the activity that asked for it. The
 * request code selects both the activity type and the handler. The handler runs in that activity's
 * lifecycleScope, so it is cancelled together with the activity.
 */
package gartevo.sketchar.brush

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseBaseActivity

/**
 * Получает Uri, который Android возвращает после выбора файла, и передаёт его той активити,
 * которая его запрашивала.
 */
class ActivityImageResultCallback(
    private val activity: BaseBaseActivity,
    private val requestCode: Int
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        when (requestCode) {
            // Request code 0 means the caller is a BrushComposeActivity. A null Uri launches
            // nothing.
            0 -> {
                val brushActivity = activity as BrushComposeActivity
                uri?.let { pickedUri ->
                    brushActivity.lifecycleScope.launch {
                        addImageContinuation(brushActivity, pickedUri)
                    }
                }
            }

            else -> {
                // Every other code expects a BrushGrowthPlanActivity, and this cast throws
                // ClassCastException for any other activity.
                val brushActivity = activity as BrushGrowthPlanActivity
                uri?.let { pickedUri ->
                    brushActivity.lifecycleScope.launch {
                        addImageUriCoroutine(brushActivity, pickedUri)
                    }
                }
            }
        }
    }
}
