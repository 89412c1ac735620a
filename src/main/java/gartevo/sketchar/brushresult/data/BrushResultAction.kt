/*
 * Defines the closed set of events for the brush result flow as one sealed hierarchy, so a `when`
 * over it can be exhaustive. Events with no payload are singleton objects. Events carrying input
 * are classes.
 */
package gartevo.sketchar.brushresult.data

import android.net.Uri

sealed class BrushResultAction {
    object Back : BrushResultAction()
    object Cancel : BrushResultAction()
    object Dismiss : BrushResultAction()
    object Retry : BrushResultAction()
    object Close : BrushResultAction()

    /**
     * Carries the starting values for the result, including the growth plan code and whether a
     * photo must be taken.
     */
    data class InitData(
        val filename: String,
        val isTimelapseResult: Boolean,
        val isEnoughToPublish: Boolean,
        val growthPlanCode: Int,
        val isNeedToTakePhoto: Boolean,
    ) : BrushResultAction()

    /**
     * Not a data class, so two instances compare by identity even when they hold the same `Uri`.
     * The `Uri` may be null.
     */
    class UriReceived(val uri: Uri?) : BrushResultAction()
    data class UpdatePublishType(val type: PublishType, val contestName: String? = null) : BrushResultAction()

    data class ToggleVideoMode(val isVideo: Boolean) : BrushResultAction()

    object Edit : BrushResultAction()
    object Delete : BrushResultAction()
    object Share : BrushResultAction()
    object Publish : BrushResultAction()
    object Download : BrushResultAction()

    object Home : BrushResultAction()
    object Next : BrushResultAction()
    object Previous : BrushResultAction()
    object Refresh : BrushResultAction()
    object Finish : BrushResultAction()

    /**
     * Like `UriReceived`, equality is by identity.
     */
    class SaveFile(val filename: String) : BrushResultAction()
}
