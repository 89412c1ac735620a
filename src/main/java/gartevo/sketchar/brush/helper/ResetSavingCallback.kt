package gartevo.sketchar.brush.helper

import gartevo.sketchar.base.Logger2

class ResetSavingCallback(
    private val state: ProjectState
) : () -> Unit {
    /**
     * Always sets isSaving to false, whatever it was; logs first.
     */
    override fun invoke() {
        Logger2.logDebug("isSaving4", "false")
        state.isSaving =false
    }

}
