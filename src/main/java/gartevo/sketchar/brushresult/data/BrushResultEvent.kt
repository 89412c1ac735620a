/*
 * Defines a closed set of events for the brush result feature: singleton objects for actions
 * without data, and classes for actions that carry values, so a `when` over BrushResultEvent can
 * cover every case.
 */
package gartevo.sketchar.brushresult.data

import android.net.Uri

sealed class BrushResultEvent {
    data class InitData(
        val filename: String,
        val isTimelapseResult: Boolean,
        val isEnoughToPublish: Boolean,
        val growthPlanCode: Int,
        val isNeedToTakePhoto: Boolean
    ) : BrushResultEvent()

    object SeparateImageMediaFromTimelapse : BrushResultEvent()

    /**
     * A plain class, not a data class, so two AddMedia events with the same filename are not
     * equal.
     */
    class AddMedia(val filename: String) : BrushResultEvent()

    object DrawInArClick : BrushResultEvent()
    object ShareClick : BrushResultEvent()
    object RemoveWatermarkClick : BrushResultEvent()
    object DownloadClick : BrushResultEvent()
    object OpenChallengePaywall : BrushResultEvent()

    object TakePhoto : BrushResultEvent()
    /**
     * The uri is nullable, so this event can be created with no photo.
     */
    class NewPhoto(val uri: Uri?) : BrushResultEvent()
    object RetakePhoto : BrushResultEvent()
    object SkipPhoto : BrushResultEvent()
    object DonePhoto : BrushResultEvent()
    object ImprovePhoto : BrushResultEvent()

    object BackClick : BrushResultEvent()

    object ShareToPublicClick : BrushResultEvent()
    object ShareToContestClick : BrushResultEvent()
    /**
     * contestName defaults to null and is only set when a caller passes it.
     */
    data class UpdatePublishType(val type: PublishType, val contestName: String? = null): BrushResultEvent()
    object SaveAsDraft : BrushResultEvent()

    data class ToggleVideoMode(val isVideo: Boolean) : BrushResultEvent()

}
