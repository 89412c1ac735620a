/*
 * Abstraction for conditionally running event callbacks.
 */
package gartevo.sketchar.shared.ui

interface EventThrottler {

    fun throttle(event: () -> Unit)

    /**
     * Empty companion lets factory extensions be called as EventThrottler.createThrottler().
     */
    companion object
}
