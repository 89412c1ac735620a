package gartevo.sketchar.navigation

import kotlinx.coroutines.delay

/**
 * Removes the canvas size screen (Destination.Welcome) from the back stack after a 100 ms delay.
 */
internal class CanvasSizeBackStackRemover(private val helper: NavigationHelper) {
    suspend fun run() {
        // Because this suspends, cancelling the calling scope during the 100 ms wait skips the
        // removal.
        delay(100L)
        helper.backStack.remove(Destination.Welcome)
    }
}
