/*
 * Used as a callback on a contest entry response. It starts the given intent, pointing it at the
 * entry's deeplink when the response holds an id.
 */
package gartevo.sketchar.deeplinks

import android.content.Intent
import android.net.Uri
import gartevo.sketchar.base.response.contests.ContestEntryResponse

internal class ContestEntryLinkHandler(val intentToZero: Intent, val activity: SketcharIODeeplinkActivity) : (ContestEntryResponse?) -> Unit {
    override fun invoke(response: ContestEntryResponse?) {
        val id = if (response?.data?.id != null) response.data?.id!! else -1L
        // This is not a copy, so setting data also changes the caller's intent.
        val intent = intentToZero
        if (id != -1L) {
            intent.data = Uri.parse("sketchar://contestentry/$id")
        }
        activity.startActivity(intent)
    }
}
