package gartevo.sketchar.ui

/**
 * Prevents execution of multiple events at the same time.
 */
fun MultipleEventsCutter.Companion.get(): MultipleEventsCutter = NoRepeatableEvent()

/**
 * Runs an event only when 300 ms have passed since the last one came, so a burst of taps runs once.
 */
internal class NoRepeatableEvent : MultipleEventsCutter {
    private var lastEventTimeMs: Long = 0

    override fun processEvent(event: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastEventTimeMs >= 300L) {
            event()
        }
        lastEventTimeMs = now
    }
}
