/*
 * Loads the data of a non-null auth response into the edit-profile view model; a null response is
 * ignored.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.profile.EditProfileViewModel

internal class EditProfileAuthHandler(private val viewModel: EditProfileViewModel) : (AuthResponse?) -> Unit {
    override fun invoke(it: AuthResponse?) {
        it?.let { viewModel.loadUser(it.data) }
    }
}
