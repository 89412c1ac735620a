/*
 * Factory returning a new 300 ms time-based throttler on each call.
 */
package gartevo.sketchar.shared.ui

fun EventThrottler.Companion.createThrottler(): EventThrottler {
    return DebouncedEventThrottler()
}
