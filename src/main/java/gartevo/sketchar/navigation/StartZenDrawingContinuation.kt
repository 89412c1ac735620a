/*
 * Suspends on the navigator to start zen drawing with argument 0 and returns its result.
 */
package gartevo.sketchar.navigation

class StartZenDrawingContinuation(private val navigator: NavigationHelper) {
    suspend fun resume(): Any? {
        return navigator.startZenDrawing(0)
    }
}
