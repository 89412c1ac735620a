/*
 * A callable check that is true only when neither the logged-in state nor the another-profile
 * state holds.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.State

internal class IsGuestOwnProfile(
    private val loggedIn: State<Boolean>,
    private val isAnotherProfile: State<Boolean>
) : Function0<Boolean> {
    override operator fun invoke() = !loggedIn.value && !isAnotherProfile.value
}
