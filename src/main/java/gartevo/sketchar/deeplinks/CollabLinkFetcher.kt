package gartevo.sketchar.deeplinks

import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Ref

// Looks up the collab and opens its deeplink (or the plain intent if not found).
internal suspend fun CollabLinkFetcher(id: String, activity: SketcharIODeeplinkActivity, intentToZero: Ref.ObjectRef<Intent>) {

    // The id is re-read from the response, and without one the unchanged intent is started.
    val response = activity.sketchARApiKotlin.getCollab(id)
    val idd = if (response.data?.id != null) response.data?.id!! else -1L
    val intent = intentToZero.element
    if (idd != -1L) {
        intent.data = Uri.parse("sketchar://collab/$idd")
    }
    activity.startActivity(intent)

}
