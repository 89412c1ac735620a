package gartevo.sketchar.deeplinks

import android.content.Intent
import android.net.Uri
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import kotlin.jvm.internal.Ref

internal class ContestEntryLinkHandler(val intentToZero: Ref.ObjectRef<Intent>, val activity: SketcharIODeeplinkActivity) : (ContestEntryResponse?) -> Unit {
    override fun invoke(response: ContestEntryResponse?) {
        val id = if (response?.data?.id != null) response.data?.id!! else -1L
        val intent = intentToZero.element
        if (id != -1L) {
            intent.data = Uri.parse("sketchar://contestentry/$id")
        }
        activity.startActivity(intent)
    }
}
