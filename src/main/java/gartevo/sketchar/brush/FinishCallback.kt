/*
 * Clears the saver's isSaving flag on every call, but runs function only on the first call that
 * flips the shared AtomicBoolean.
 */
package gartevo.sketchar.brush

import java.util.concurrent.atomic.AtomicBoolean
import gartevo.sketchar.base.ActionListener

class FinishCallback(
    private val viewModel: BrushViewModel,
    private val finished: AtomicBoolean,
    private val function: () -> Unit
) : ActionListener {
    override fun onAction() {
        viewModel.saveLoadProjectHelper.isSaving = false
        if (finished.compareAndSet(false, true)) {
            function()
        }
    }
}
