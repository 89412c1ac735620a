/*
 * Suspends while collecting the collabs source's totalElements into a new CollabsCountCollector.
 */
package gartevo.sketchar.profile

suspend fun initAnotherUserCollector(model: ProfileViewModel) {
    model.collabsSource.totalElements.collect(CollabsCountCollector(model))
}
