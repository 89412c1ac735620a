/*
 * Gates each event on the time since the previous throttle call.
 */
package gartevo.sketchar.shared.ui

internal class DebouncedEventThrottler : EventThrottler {

    private val throttleEventMs = 300
    private var lastEventTimeMs: Long = 0

    override fun throttle(event: () -> Unit) {
        if (System.currentTimeMillis() - lastEventTimeMs >= throttleEventMs) {
            event()
        }
        // Updated even for skipped events, so calls under 300 ms apart keep suppressing events.
        lastEventTimeMs = System.currentTimeMillis()
    }
}
