/*
 * For each emission, whatever its value, calls onItemMoved(10101, 0) on the host activity when it
 * implements NewsItemListener, and otherwise does nothing. An IllegalStateException is logged
 * instead of thrown.
 */
package gartevo.sketchar.growthplan.step2.task2

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.main.NewsItemListener

internal class MainActivityCollector(private val fragment: Step2Task2Fragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            // fragment.activity is null while the fragment is detached, so the when then matches
            // nothing and no call is made.
            when (fragment.activity) {
                is NewsItemListener -> {
                    (fragment.activity as? NewsItemListener)?.onItemMoved(
                        10101,
                        0
                    )
                }
            }
        } catch (throwable: IllegalStateException) {
            TimberLogger.logException(throwable.message, throwable)
        }
    }
}
