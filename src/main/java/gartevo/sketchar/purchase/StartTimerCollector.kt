/*
 * Suspends while collecting the fragment's time flow, handing each value to TimeLeftCollector.
 */
package gartevo.sketchar.purchase

internal class StartTimerCollector(
    private val fragment: BuyProVersionLimitedFragment2,
) {
    suspend fun collectTime() {
        fragment.time.collect(
            TimeLeftCollector(fragment)
        )
    }
}
