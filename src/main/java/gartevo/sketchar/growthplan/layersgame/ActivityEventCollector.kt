/*
 * Forwards each finish signal to the host activity by calling onItemMoved(10300, 0) when it
 * implements NewsItemListener; the emitted Boolean is ignored.
 */
package gartevo.sketchar.growthplan.layersgame

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.Logger
import gartevo.sketchar.main.NewsItemListener

internal class ActivityEventCollector(private val fragment: LayersGameFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        try {
            (fragment.activity as? NewsItemListener)?.onItemMoved(10300, 0)
        } catch (e: IllegalStateException) {
            // An IllegalStateException from the listener is logged, not rethrown, so collection
            // continues.
            Logger.logException(e.message, e)
        }
    }
}
