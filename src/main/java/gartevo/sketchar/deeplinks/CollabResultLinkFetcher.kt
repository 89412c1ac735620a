package gartevo.sketchar.deeplinks

import android.content.Intent
import android.net.Uri

// Resolves a collab result hash to its id, then opens the collab result deeplink (or the plain intent if not found).
internal suspend fun CollabResultLinkFetcher(hash: String, activity: SketcharIODeeplinkActivity, intentToZero: Intent) {
    val response = activity.sketchARApiKotlin.getCollabByHash(hash)
    val id = if (response.data?.id != null) response.data?.id!! else -1L
    val intent = intentToZero
    if (id != -1L) {
        intent.data = Uri.parse("sketchar://collabresult/$id")
    }
    activity.startActivity(intent)
}
