/*
 * Callable wrapper that makes the fragment rebuild its projects list without collections.
 */
package gartevo.sketchar.profile

class InitProjectsListBackupTask(private val fragment: ProfileFragment) {

    operator fun invoke() {
        fragment.initProjectsListNoCollections()
    }
}
