/*
 * Collects congratulation signals from the view model and, for each one, passes the host
 * activity's content view and the main looper to SmileEffects.launchFirstWave, ignoring the
 * emitted value and logging any IllegalStateException.
 */
package gartevo.sketchar.growthplan.step2.task3

import android.os.Looper
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ui.extension.SmileEffects

class CongratsCollector(private val fragment: Step2Task3Fragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            // requireActivity throws IllegalStateException when the fragment is not attached, and
            // catching it here keeps the collecting coroutine running.
            SmileEffects.launchFirstWave(fragment.requireActivity().window.decorView.findViewById<View>(android.R.id.content)!!, Looper.getMainLooper())
        } catch (e: IllegalStateException) {
            TimberLogger.logException(e.message, e)
        }
    }
}
