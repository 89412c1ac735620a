/*
 * Callback that opens ZeroActivity for a fetched contest, adding the contest URI as data when the
 * response holds an id.
 */
package gartevo.sketchar.browser

import android.content.Intent
import android.net.Uri
import gartevo.sketchar.base.response.contests.ContestResponse

internal class ContestLinkHandler(private val launchIntent: Intent, private val activity: SketcharIODeeplinkActivity) : (ContestResponse?) -> Unit {
	private fun launchContest(contestResponse: ContestResponse?) {
		// With no id, the intent is still started, only without data.
		val id = contestResponse?.data?.id ?: -1L
		if (id != -1L) {
			launchIntent.data = Uri.parse("sketchar://contest/$id")
		}
		activity.startActivity(launchIntent)
	}

	override fun invoke(contestResponse: ContestResponse?) {
		launchContest(contestResponse)
	}
}
