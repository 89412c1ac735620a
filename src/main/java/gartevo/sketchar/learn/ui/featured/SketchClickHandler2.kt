/*
 * Turns an (id, data) click into a launch on the given scope that runs ElementClickCoroutine for
 * that element.
 */
package gartevo.sketchar.learn.ui.featured

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.learn.ElementClickCoroutine
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.ui.ItemData

internal class SketchClickHandler2(
    private val scope: CoroutineScope,
    private val viewModel: SchoolViewModel,
) : (Long, ItemData) -> Unit {
    override fun invoke(id: Long, data: ItemData) {
        // The handler returns at once, and the work runs later inside the scope.
        scope.launch { ElementClickCoroutine(data, viewModel, id).invoke() }
    }
}
