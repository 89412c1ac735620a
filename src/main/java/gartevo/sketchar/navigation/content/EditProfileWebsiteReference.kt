/*
 * Forwards each edited website string unchanged to the profile view model's onWebsiteChange.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.profile.EditProfileViewModel

private class EditProfileWebsiteReference(private val receiver: EditProfileViewModel) : (String) -> Unit { override fun invoke(website: String) { receiver.onWebsiteChange(website) } }
