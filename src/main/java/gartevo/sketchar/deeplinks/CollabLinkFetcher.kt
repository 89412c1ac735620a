package gartevo.sketchar.deeplinks

import android.content.Intent
import android.net.Uri

// Looks up the collab and opens its deeplink (or the plain intent if not found).
internal suspend fun CollabLinkFetcher(id: String, activity: SketcharIODeeplinkActivity, intentToZero: Intent) {

    // The id is re-read from the response, and without one the unchanged intent is started.
    val response = id.toLongOrNull()?.let { activity.sketchARApiKotlin.getCollab(it) }
    val idd = response?.data?.id ?: -1L
    val intent = intentToZero
    if (idd != -1L) {
        intent.data = Uri.parse("sketchar://collab/$idd")
    }
    activity.startActivity(intent)

}
