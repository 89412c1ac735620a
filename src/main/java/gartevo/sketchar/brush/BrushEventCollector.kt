/*
 * Turns each ViewEffect from the view model into an action on the owning BrushComposeActivity:
 * launching the image picker, opening the paywall, registering an update listener, copying a room
 * id, sharing a file, or starting a multiplayer timelapse. The collector is passed to the flow's
 * collect call, so effects are handled one at a time in the order they are emitted. Any effect
 * without a branch is ignored.
 */
package gartevo.sketchar.brush

import android.app.ActivityManager
import android.content.Context
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.R
import gartevo.sketchar.pictureedit.ShareUtils
import gartevo.sketchar.purchase.PaywallActivity

internal class BrushEventCollector(
    private val activity: BrushComposeActivity
) : FlowCollector<ViewEffect> {
    override suspend fun emit(value: ViewEffect) {
        when (value) {
            ViewEffect.Close -> {
                activity.pickMediaForAddImage.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }

            ViewEffect.Share -> {
                PaywallActivity.start(activity, 44)
            }

            ViewEffect.Exit -> {
                activity.updateApkHelper2.registerUpdateListener(activity)
            }

            is ViewEffect.RoomEffect -> {
                activity.copyRoomId(value.roomId)
            }

            is ViewEffect.ShareFile -> {
                ShareUtils.shareImageWithWatermark(activity, activity.analyticsHelper, value.file, true)
            }

            ViewEffect.Dismiss -> {
                val info = ActivityManager.MemoryInfo()
                val activityManager =
                    activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.getMemoryInfo(info)
                val size = activity.viewModel.webSocketHelper.roomSize.value
                val resWidth = size?.width ?: 1080
                val resHeight = size?.height ?: 1080
                // Rough estimate of the memory needed to render the timelapse
                val expectedSize = resWidth * 4L * resHeight * 4
                // The timelapse starts only when the estimate is at most half of the memory free
                // above the low-memory threshold. With no room size, 1080 and 1080 give
                // 1080*4*1080*4 = 18,662,400. The 4L makes the product a Long, so large rooms
                // cannot overflow Int.
                if ((expectedSize) > (info.availMem - info.threshold) * 0.5) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.multiplayer_not_enough_memory_timelapse),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    activity.viewModel.startMultiplayerTimelapse(activity.applicationContext)
                }
            }

            else -> Unit
        }
    }
}
