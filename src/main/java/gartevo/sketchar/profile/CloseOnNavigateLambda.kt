/*
 * Closes the edit-profile activity when a Dismiss navigation action arrives and ignores every
 * other action.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.navigation.NavAction

class CloseOnNavigateLambda(private val activity: EditProfileActivity) {
    suspend operator fun invoke(navAction: NavAction) {
        if (navAction == NavAction.Dismiss) {
            activity.finish()
        }
    }
}
