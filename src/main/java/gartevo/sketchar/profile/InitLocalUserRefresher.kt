/*
 * Runs the same sequential reload(0) of the public, sets and collabs sources as
 * initLocalUserLoader.
 */
package gartevo.sketchar.profile

suspend fun initLocalUserRefresher(model: ProfileViewModel) {
    model.publicSource.reload(0)
    model.setsSource.reload(0)
    model.collabsSource.reload(0)
}
