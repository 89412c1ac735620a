/*
 * Suspends on the navigator to start lesson drawing with fixed arguments 0, false, null and 0,
 * returning its result.
 */
package gartevo.sketchar.navigation

class StartLessonDrawingContinuation(private val navigator: NavigationHelper) {
    suspend fun resume(): Any? {
        return navigator.startLessonDrawing(0L, false, null, 0)
    }
}
