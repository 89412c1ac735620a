/*
 * Logs each emitted VR button value and has the view model rebuild its tabs; the value itself is
 * not passed on.
 */
package gartevo.sketchar.projects

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger

internal class VrButtonCollector(
    private val model: ProjectsViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        TimberLogger.logDebug("VRDebug", "ProjectsViewModel: VRButtonEnabled collected value=$value")
        model.rebuildTabs()
    }
}
