/*
 * Callback that opens ZeroActivity for a fetched contest entry, pointing it at the entry's URI
 * when the response carries an id.
 */
package gartevo.sketchar.browser

import android.content.Intent
import android.net.Uri
import gartevo.sketchar.base.response.contests.ContestEntryResponse

internal class ContestEntryLinkHandler(private val launchIntent: Intent, private val activity: SketcharIODeeplinkActivity) : (ContestEntryResponse?) -> Unit {

	private fun launchContestEntry(contestEntryResponse: ContestEntryResponse?) {
		val contestEntryId = contestEntryResponse?.data?.id ?: -1L
		if (contestEntryId != -1L) {
			launchIntent.data = Uri.parse("sketchar://contestentry/$contestEntryId")
		}
		activity.startActivity(launchIntent)
	}

	override fun invoke(contestEntryResponse: ContestEntryResponse?) {
		launchContestEntry(contestEntryResponse)
	}
}
