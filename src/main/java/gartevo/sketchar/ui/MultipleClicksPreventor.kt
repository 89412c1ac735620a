package gartevo.sketchar.ui

/**
 * Prevents execution of multiple events at the same time.
 */
fun MultipleEventsCutter.Companion.get(): MultipleEventsCutter = NoRepeatableEvent()
