/*
 * For each emission, whatever its value, finds the host activity's content view and starts
 * SmileEffects' first wave on it with the main looper. If the fragment is detached,
 * requireActivity's IllegalStateException is logged instead.
 */
package gartevo.sketchar.growthplan.step2.task2

import android.os.Looper
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ui.extension.SmileEffects

internal class ContentViewCollector(private val fragment: Step2Task2Fragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            val contentView: View =
                fragment.requireActivity().window.decorView.findViewById<View>(android.R.id.content)!!
            SmileEffects.launchFirstWave(contentView, Looper.getMainLooper())
        } catch (throwable: IllegalStateException) {
            TimberLogger.logException(throwable.message, throwable)
        }
    }
}
