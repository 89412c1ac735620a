/*
 * Opens a project on Dispatchers.IO while holding a loading token, and logs any Exception instead
 * of rethrowing it.
 */
package gartevo.sketchar.hub

import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openProjectLoader(viewModel: HubViewModel, projectId: Long) {
    val token = viewModel.incrementLoading()
    try {
        withContext(Dispatchers.IO) { openProjectCall(viewModel, projectId) }
    } catch (e: Exception) {
        TimberLogger.logWarning("HubLoader", "openProject error for id=$projectId: ${e.message}")
    } finally {
        // The token is returned even when the call throws, so the loading count stays balanced.
        viewModel.decrementLoading(token)
    }
}
