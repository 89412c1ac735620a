package gartevo.sketchar.navigation.content

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel

class VrUploadResultHandler(
    private val activity: BaseBaseActivity,
    private val previous: ((Boolean, String?) -> Unit)?,
    private val viewModel: ProjectsViewModel
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, message: String?) {
        // The previous callback is restored first, so this handler takes one upload result only
        // and later results go back to it.
        activity.onVRUploadResult = previous
        // submitVrUpload exists nowhere; ProjectsEventSuspendLambda is its decompiled body (hideWait,
        // then ShowTimelapses on failure or ShowARPhotos + ReloadAll on success).
        activity.lifecycleScope.launch { ProjectsEventSuspendLambda(activity, success, viewModel).invoke(this) }
    }
}
