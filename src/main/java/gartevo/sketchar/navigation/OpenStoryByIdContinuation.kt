/*
 * Suspends on the navigator to open the story with id 0 and returns its result.
 */
package gartevo.sketchar.navigation

class OpenStoryByIdContinuation(private val navigator: NavigationHelper) {
    suspend fun resume(): Any? {
        return navigator.openStoryById(0L)
    }
}
