/*
 * Runs LoadFileCoroutine's load on the IO dispatcher and suspends the caller until it finishes.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFileLauncher(model: BrushViewModel) {
    return withContext(Dispatchers.IO) { LoadFileCoroutine(model).load() }
}
