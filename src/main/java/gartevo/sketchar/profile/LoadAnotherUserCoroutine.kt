/*
 * Loads another user's profile and resets all three content lists to page zero.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.base.response.auth.AuthData

private suspend fun ProfileViewModel.loadAnotherUser(userName: String?) {
    val user = sketchARApiKotlin.getUserByUsername(userName ?: "").data
    // An absent user shows an empty AuthData.
    displayedUser.value = user ?: AuthData()
    publicSource.reload(0)
    setsSource.reload(0)
    collabsSource.reload(0)
}
