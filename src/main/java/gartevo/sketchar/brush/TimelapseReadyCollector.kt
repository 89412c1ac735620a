/*
 * For each finished timelapse file, shows a short toast saying it is ready, then opens the share
 * flow for that file with the watermark flag set to true.
 */
package gartevo.sketchar.brush

import android.widget.Toast
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.R
import gartevo.sketchar.pictureedit.ShareUtils

internal class TimelapseReadyCollector(
    private val activity: BrushComposeActivity
) : FlowCollector<File> {
    override suspend fun emit(value: File) {
        Toast.makeText(
            activity,
            activity.getString(R.string.multiplayer_timelapse_ready),
            Toast.LENGTH_SHORT
        ).show()
        ShareUtils.shareImageWithWatermark(activity, activity.analyticsHelper, value, true)
    }
}
