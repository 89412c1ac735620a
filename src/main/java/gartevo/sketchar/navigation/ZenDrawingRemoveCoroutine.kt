/*
 * Removes the Tutorial destination from the navigator's back stack after a 100 ms delay.
 */
package gartevo.sketchar.navigation

import kotlinx.coroutines.delay

class ZenDrawingRemoveCoroutine(private val navigator: NavigationHelper) {

    suspend operator fun invoke() {
        delay(100)
        val backStack = navigator.backStack
        // Removes a single entry equal to Tutorial, and if none is present nothing changes;
        // cancelling the coroutine during the delay skips the removal.
        backStack.remove(Destination.Tutorial)
    }
}
