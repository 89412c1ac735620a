package gartevo.sketchar.deeplinks

import android.content.Intent
import android.net.Uri

// Resolves a contest alias to its id, then opens the contest deeplink (or the plain intent if not found).
internal suspend fun ContestLinkFetcher(tail: String?, activity: SketcharIODeeplinkActivity, intentToZero: Intent) {
    // A null alias starts nothing; otherwise the intent is started even when no contest id comes
    // back.
    if (tail != null) {
        val response = activity.sketchARApiKotlin.getContestByAlias(tail)
        // -1 means no id; the intent is changed in place, so the caller's intent carries the new URI.
        val idd = if (response.data?.id != null) response.data?.id!! else -1L
        val intent = intentToZero
        if (idd != -1L) {
            intent.data = Uri.parse("sketchar://contest/$idd")
        }
        activity.startActivity(intent)
    }
}
