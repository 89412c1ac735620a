/*
 * Runs the project-loading coroutine on the IO dispatcher and suspends until it completes.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BrushViewModel.loadProjectOnIo() {
    withContext(Dispatchers.IO) {
        OnLoadProjectCoroutine(this@loadProjectOnIo)(this)
    }
}
