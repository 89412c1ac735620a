/*
 * For each finish signal, tells the host activity, if it is a NewsItemListener, that item
 * FRAGMENT_ID moved to 0, and logs any IllegalStateException.
 */
package gartevo.sketchar.growthplan.step2.task3

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.main.NewsItemListener

class FinishCollector(private val fragment: Step2Task3Fragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            if (fragment.activity is NewsItemListener) (fragment.activity as? NewsItemListener)?.onItemMoved(Step2Task3Fragment.FRAGMENT_ID, 0)
        } catch (e: IllegalStateException) {
            TimberLogger.logException(e.message, e)
        }
    }
}
