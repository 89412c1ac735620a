package gartevo.sketchar.profile.ui

import gartevo.sketchar.base.DrawingStartBuilder
import java.io.File

/**
 * Sealed, so every event is declared here and a `when` over V can be exhaustive without an else
 * branch.
 */
sealed interface V {

    /**
     * -1 is the default when no id is passed. These are plain classes, not data classes, so two
     * events with the same id are not equal.
     */
    class LoadItem(val id: Long = -1) : V
    object Back : V
    object Retry : V
    object Refresh : V
    object Save : V
    object ConfirmClick : V
    object Delete : V
    object Share : V
    object Dismiss : V
    class OpenProfile(val id: Long = -1) : V
    class OpenCollection(val id: Long = -1) : V
    class SelectItem(val id: Long = -1) : V
    class RemoveItem(val id: Long = -1) : V
    class ToggleLike(val id: Long = -1, val isLike: Boolean = true) : V
    class OpenDetail(val id: Long = -1) : V
    class FileSyncStatus(val id: Long = -1, val filename: String, val syncStatus: Int) : V
    class OpenSketch(val id: Long = -1) : V
    class OpenBuilder(private val builder: DrawingStartBuilder) : V
    class OpenPost(val id: Long = -1) : V
    class ShowError(val cause: String) : V
    class FollowUser(private val id: Long) : V
    class BlockUser(val id: Long = -1) : V
    object Logout : V
    class ExportFile(val file: File) : V
    class FormulaInput(val tex: String) : V
    object ReportContent : V
    object Pause : V
    object Resume : V
    class PageSelected(val index: Int) : V
    class DragPosition(val x: Float, val y: Float) : V
    object Cancel : V
    object Confirm : V
    object Reset : V
    object Undo : V
    object Redo : V
    object Copy : V
    object Paste : V
    /**
     * A class rather than an object, so each instance is a separate event unequal to the others.
     */
    class Placeholder : V
    object Print : V
    object NextPage : V
    object PreviousPage : V
    object Publish : V
    object SaveDraft : V
    class OpenUrl(val url: String) : V
    object Search : V
    class ShowProgress(private val progress: Int) : V

    object Close : V

}
