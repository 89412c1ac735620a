/*
 * For every value collected, true or false alike, starts the SmileEffects second wave on the
 * activity's content view using the main looper; the value itself is ignored.
 */
package gartevo.sketchar.brush

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.shared.ui.extension.SmileEffects

internal class LoadingStateCollector(
    private val activity: BrushGrowthPlanActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        SmileEffects.launchSecondWave(
            activity.window.decorView.findViewById<View>(android.R.id.content)!!,
            activity.mainLooper,
        )
    }
}
