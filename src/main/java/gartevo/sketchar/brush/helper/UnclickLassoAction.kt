/*
 * Both steps suspend, so the caller's coroutine is held until the emit completes.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.MutableSharedFlow
import gartevo.sketchar.brush.BrushViewModel

// Дожидается сохранения, затем отправляет AWAY.
class UnclickLassoAction(
    private val waitForSave: suspend () -> Unit,
    private val shouldPreparePhoto: MutableSharedFlow<BrushViewModel.SelectionAction>
) {
    suspend fun run() {
        // AWAY goes out only after waitForSave returns; if waitForSave throws, nothing is emitted.
        waitForSave()
        shouldPreparePhoto.emit(BrushViewModel.SelectionAction.AWAY)
    }
}
