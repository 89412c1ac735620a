/*
 * Reloads the public, sets and collabs sources one after another, each with reload(0).
 */
package gartevo.sketchar.profile

suspend fun initLocalUserLoader(model: ProfileViewModel) {
    model.publicSource.reload(0)
    model.setsSource.reload(0)
    model.collabsSource.reload(0)
}
