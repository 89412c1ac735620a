package gartevo.sketchar.growthplan.step2.task2

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ActivityHelper

internal class WindowFlagCollector(private val fragment: Step2Task2Fragment) :
    FlowCollector<Boolean> {
    /**
     * The value is ignored, so every emission vibrates once (the flow is shouldVibrate). A detached
     * fragment's IllegalStateException is only logged.
     */
    override suspend fun emit(value: Boolean) {
        try {
            val activity = fragment.requireActivity()
            ActivityHelper.vibrate(ActivityHelper.getVibrator(activity))
        } catch (throwable: IllegalStateException) {
            TimberLogger.logException(throwable.message, throwable)
        }
    }
}
