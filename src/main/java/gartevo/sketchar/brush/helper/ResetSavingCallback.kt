/*
 * Callback that logs and then clears the isSaving flag on the given ProjectState.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.base.TimberLogger

class ResetSavingCallback(
    private val state: ProjectState
) : () -> Unit {
    override fun invoke() {
        TimberLogger.logDebug("isSaving4", "false")
        state.isSaving =false
    }

}
