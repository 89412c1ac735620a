/*
 * Turns each preview request from the room connection into a background upload job, guarded by a
 * memory check. Requests passing the check are packed into WorkManager input data, required to
 * wait for a connected network, and enqueued as unique work keyed by room id, so a newer request
 * for a room replaces a pending one.
 */
package gartevo.sketchar.brush

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.multiplayer.timelapse.PreviewUploadWorker

/** Enqueues a [PreviewUploadWorker] for each preview request unless memory is low. */
internal class PreviewUploadCollector(
    private val activity: BrushComposeActivity,
) : FlowCollector<RoomConnection.PreviewRequest> {

    override suspend fun emit(value: RoomConnection.PreviewRequest) {
        // ── Memory guard ──────────────────────────────────────────────────────
        // Estimated canvas size (bytes)
        val canvasBytes = value.width * 4L * value.height * 4

        val memoryInfo = ActivityManager.MemoryInfo()
        (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // Can go negative when available memory is already below the system threshold; then any
        // positive canvasBytes exceeds half of it and the upload is skipped.
        val memInfo = memoryInfo.availMem - memoryInfo.threshold          // usable before LMK kills us

        val rt = Runtime.getRuntime()
        // Used heap over the maximum heap, for example 96 MB used of 256 MB gives 0.375, under the
        // 0.5 limit.
        val heapFraction = (rt.totalMemory() - rt.freeMemory()).toDouble() / rt.maxMemory()

        // Skip if the canvas needs more than half of the available memory, or the heap is more than half used
        if (canvasBytes > memInfo * 0.5 || heapFraction > 0.5) {
            // For a 1000 x 1000 request canvasBytes is 1000*4*1000*4 = 16,000,000, computed as
            // Long, so the upload runs only if memInfo exceeds 32,000,000 bytes.
            Log.w(
                "PreviewUpload",
                "Skipped — not enough memory (need ${canvasBytes / 1024 / 1024}MB, " +
                "avail ${memInfo / 1024 / 1024}MB, heap ${(heapFraction * 100).toInt()}%)"
            )
            // A skipped request is dropped, not retried; a later request has to schedule the
            // upload.
            return
        }

        val roomId = value.roomId
        val previewImageUrl = value.previewImageUrl
        val roomName = activity.viewModel.webSocketHelper.roomName.value

        val workData = Data.Builder().apply {
            putString("room_id", roomId)
            putInt("canvas_width", value.width)
            putInt("canvas_height", value.height)
            // The preview URL and room name keys are left out when null, so they are absent from
            // the input data rather than stored as null.
            if (previewImageUrl != null) {
                putString("preview_image_url", previewImageUrl)
            }
            if (roomName != null) {
                putString("room_name", roomName)
            }
        }.build()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<PreviewUploadWorker>()
            .setConstraints(constraints)
            .setInputData(workData)
            .build()

        WorkManager.getInstance(activity)
            .enqueueUniqueWork(
                "preview_upload_${roomId}",
                ExistingWorkPolicy.REPLACE,   // replace any pending upload for same room
                workRequest
            )
    }
}
