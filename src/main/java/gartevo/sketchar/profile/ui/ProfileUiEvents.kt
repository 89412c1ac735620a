/*
 * Lists the events passed to onUiEvent callbacks; for example, ErrorContentLambda's button sends
 * Confirm. Events without fields are singleton objects, so one instance is shared and `is` or `==`
 * checks match it. Events with fields are plain classes, not data classes, so each send builds a
 * new instance, and two instances with equal fields are not equal. Most id parameters default to
 * -1 when a caller omits them.
 */
package gartevo.sketchar.profile.ui

import gartevo.sketchar.base.DrawingStartBuilder
import java.io.File

/**
 * Sealed, so every event is declared here and a `when` over ProfileUiEvent can be exhaustive without an else
 * branch.
 */
sealed interface ProfileUiEvent {

    class LoadItem(val id: Long = -1) : ProfileUiEvent
    object Back : ProfileUiEvent
    object Retry : ProfileUiEvent
    object Refresh : ProfileUiEvent
    object Save : ProfileUiEvent
    object ConfirmClick : ProfileUiEvent
    object Delete : ProfileUiEvent
    object Share : ProfileUiEvent
    object Dismiss : ProfileUiEvent
    class OpenProfile(val id: Long = -1) : ProfileUiEvent
    class OpenCollection(val id: Long = -1) : ProfileUiEvent
    class SelectItem(val id: Long = -1) : ProfileUiEvent
    class RemoveItem(val id: Long = -1) : ProfileUiEvent
    /**
     * isLike defaults to true, so ToggleLike(5) reads as a like of item 5; an unlike must pass
     * false explicitly.
     */
    class ToggleLike(val id: Long = -1, val isLike: Boolean = true) : ProfileUiEvent
    class OpenDetail(val id: Long = -1) : ProfileUiEvent
    /**
     * filename and syncStatus have no defaults. If id is left out, they must be passed by name,
     * for example FileSyncStatus(filename = "a", syncStatus = 1).
     */
    class FileSyncStatus(val id: Long = -1, val filename: String, val syncStatus: Int) : ProfileUiEvent
    class OpenSketch(val id: Long = -1) : ProfileUiEvent
    class OpenBuilder(private val builder: DrawingStartBuilder) : ProfileUiEvent
    class OpenPost(val id: Long = -1) : ProfileUiEvent
    class ShowError(val cause: String) : ProfileUiEvent
    /**
     * Unlike the other id-carrying events, id here has no default, so every caller must supply it.
     */
    class FollowUser(private val id: Long) : ProfileUiEvent
    class BlockUser(val id: Long = -1) : ProfileUiEvent
    object Logout : ProfileUiEvent
    class ExportFile(val file: File) : ProfileUiEvent
    class FormulaInput(val tex: String) : ProfileUiEvent
    object ReportContent : ProfileUiEvent
    object Pause : ProfileUiEvent
    object Resume : ProfileUiEvent
    class PageSelected(val index: Int) : ProfileUiEvent
    class DragPosition(val x: Float, val y: Float) : ProfileUiEvent
    object Cancel : ProfileUiEvent
    /**
     * This is the event the error card's button emits. It is a separate object from ConfirmClick,
     * so a branch for one does not catch the other.
     */
    object Confirm : ProfileUiEvent
    object Reset : ProfileUiEvent
    object Undo : ProfileUiEvent
    object Redo : ProfileUiEvent
    object Copy : ProfileUiEvent
    object Paste : ProfileUiEvent
    /**
     * It is declared as a class rather than an object, so each Placeholder() is a distinct
     * instance and equality compares identity.
     */
    class Placeholder : ProfileUiEvent
    object Print : ProfileUiEvent
    object NextPage : ProfileUiEvent
    object PreviousPage : ProfileUiEvent
    object Publish : ProfileUiEvent
    object SaveDraft : ProfileUiEvent
    class ShareLink(val url: String) : ProfileUiEvent
    object Search : ProfileUiEvent
    class ShowProgress(private val progress: Int) : ProfileUiEvent

    object Close : ProfileUiEvent

    /**
     * isFollower defaults to true, so OpenFollowers() and OpenFollowers(false) pick the two lists.
     */
    class OpenFollowers(val isFollower: Boolean = true) : ProfileUiEvent
    object Info : ProfileUiEvent
    object EmptySpace : ProfileUiEvent
    object Continue : ProfileUiEvent
    object CopyShareLink : ProfileUiEvent
    object RequestBlockUser : ProfileUiEvent
    object StarsClick : ProfileUiEvent
    object NotificationClick : ProfileUiEvent
    object ExpandedMenuFirstItem : ProfileUiEvent
    object ExpandedMenuSecondItem : ProfileUiEvent
    object Error : ProfileUiEvent
    object FetchError : ProfileUiEvent
    object ReportSent : ProfileUiEvent
    object Recovery : ProfileUiEvent
    /**
     * Each tab below has its own singleton object and carries no index, unlike PageSelected, which
     * passes its position as an Int.
     */
    object PublicatesTab : ProfileUiEvent
    object AlbumTab : ProfileUiEvent
    object ProjectTab : ProfileUiEvent
    object VideoTab : ProfileUiEvent
    object ArticlesTab : ProfileUiEvent
    object LikesTab : ProfileUiEvent
    object FavoritesTab : ProfileUiEvent
    object HiddenTab : ProfileUiEvent
    object FollowerTab : ProfileUiEvent
    object FollowingTab : ProfileUiEvent
    object AchievementsTab : ProfileUiEvent

}
