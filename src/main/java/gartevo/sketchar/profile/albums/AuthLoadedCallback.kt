/*
 * Once the auth response arrives, launches loadUserEntriesCoroutine in the activity's
 * lifecycleScope with the user's id, and does nothing for a null response.
 */
package gartevo.sketchar.profile.albums

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.base.response.auth.AuthResponse

internal class AuthLoadedCallback(
    private val activity: ChooseAlbumCoverActivity
) : (AuthResponse?) -> Unit {
    override fun invoke(response: AuthResponse?) {
        response?.let {
            // Both data and id are asserted non-null, so a response lacking either throws here.
            val authorId = it.data!!.id!!
            activity.lifecycleScope.launch{
                loadUserEntriesCoroutine(activity, authorId)
            }
        }
    }
}
