/*
 * Coroutine body that reloads the brushes through the view model's brushes helper; the scope is
 * unused.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.CoroutineScope

internal class ReloadBrushesCoroutine(private val brushViewModel: BrushViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        brushViewModel.brushesHelper.reloadBrushes()
    }
}
