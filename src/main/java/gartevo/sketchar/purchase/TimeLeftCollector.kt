/*
 * Writes each emitted time string into the timeLeft text view, so it must be collected where views
 * may be updated.
 */
package gartevo.sketchar.purchase

import kotlinx.coroutines.flow.FlowCollector

internal class TimeLeftCollector(
    private val fragment: BuyProVersionLimitedFragment2,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.timeLeft.text = value
    }

}
