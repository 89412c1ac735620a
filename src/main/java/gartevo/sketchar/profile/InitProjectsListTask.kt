/*
 * Callable wrapper that has the fragment rebuild its projects list without collections.
 */
package gartevo.sketchar.profile

class InitProjectsListTask(private val fragment: ProfileFragment) {

    operator fun invoke() {
        fragment.initProjectsListNoCollections()
    }

}
