/*
 * Suspends on the navigator to open a project, passing null, and returns its result.
 */
package gartevo.sketchar.navigation

class OpenProjectContinuation(private val navigator: NavigationHelper) {
    suspend fun resume(): Any? {
        return navigator.openProject(null)
    }
}
