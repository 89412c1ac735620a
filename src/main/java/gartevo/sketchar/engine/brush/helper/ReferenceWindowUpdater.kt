/*
 * Shows the reference color window only when a SchoolState is on the last step; with 4 steps, only
 * step 3 shows it.
 */
package gartevo.sketchar.engine.brush.helper

import kotlinx.coroutines.flow.FlowCollector

class ReferenceWindowUpdater(
    private val helper: SchoolModeHelper
): FlowCollector<SchoolState>{
    override suspend fun emit(value: SchoolState) {
        helper.setReferenceColorWindowVisible(
            visible =  value.currentStep == helper.stepsSize - 1
        )
    }

}
