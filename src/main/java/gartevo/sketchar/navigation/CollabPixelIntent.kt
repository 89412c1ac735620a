package gartevo.sketchar.navigation

import android.content.Intent
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.response.contests.ContestData

/**
 * Creates a pixel-art drawing intent with the contest's template URL and challenge ID.
 */
internal class CollabPixelIntent(
    private val activity: BaseBaseActivity,
    private val data: ContestData,
    private val collabId: Long,
) {
    /**
     * This only builds the intent and does not start it, and template_url is passed through
     * unchanged.
     */
    suspend fun run(): Intent? =
        HubActivityV2.createPixelDrawing(activity, data.template_url, collabId)
}
