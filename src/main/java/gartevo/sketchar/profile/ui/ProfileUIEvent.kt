/*
 * Defines the closed set of events the profile UI can emit. Each event is either a singleton
 * object when it needs no data, or a class that carries its ids, text, coordinates or file.
 * Because the interface is sealed, a when over ProfileUIEvent can be exhaustive. Adding a case
 * then forces every such exhaustive when to handle it.
 */
package gartevo.sketchar.profile.ui

import java.io.File
import gartevo.sketchar.base.DrawingStartBuilder

sealed interface ProfileUIEvent {

    /**
     * None of these classes is a data class, so two events built with the same values compare
     * unequal.
     */
    class OnShowError(val tex: String) : ProfileUIEvent

    object OnShareCopyLink : ProfileUIEvent

    object OnCloseClick : ProfileUIEvent

    object OnStarsSpend : ProfileUIEvent

    object OnStarsOpenClick : ProfileUIEvent

    object OnStarsBannerClick : ProfileUIEvent

    class StarAnimationEnded( val index: Int) : ProfileUIEvent

    class OnProjectOpen(val builder: DrawingStartBuilder) : ProfileUIEvent

    class OnScoreClick(val id: Long) : ProfileUIEvent

    class UpdateStarBannerPosition(val x: Float, val y: Float) : ProfileUIEvent

    object NeedMoreStars : ProfileUIEvent

    /**
     * Follow has separate click and confirmed events, as entry deletion does with
     * OnDeleteEntryClick and OnDeleteEntryConfirmed.
     */
    object FollowClick : ProfileUIEvent
    object FollowClickConfirmed : ProfileUIEvent

    class OnReportClick( val cause: String) : ProfileUIEvent

    object LoginClick : ProfileUIEvent

    object GoToHubClick : ProfileUIEvent

    /**
     * Omitting the id yields -1, and handlers receive that value unchanged.
     */
    class AchievementsClick( val id: Long = -1) : ProfileUIEvent

    class OnLikeEntryClick(val id: Long = -1, val isLike: Boolean = true) : ProfileUIEvent
    class OnDeleteEntryClick( val id: Long = -1) : ProfileUIEvent
    class OnDeleteEntryConfirmed(val id: Long = -1) : ProfileUIEvent

    class OnDeleteSetClick( val id: Long = -1) : ProfileUIEvent
    class OnSetClick( val id: Long = -1) : ProfileUIEvent

    object NotificationClick : ProfileUIEvent
    object onSettingsClick : ProfileUIEvent
    object onShareProfileClick : ProfileUIEvent
    object onEditProfileClick : ProfileUIEvent
    object onLoadMoreClick : ProfileUIEvent
    object onLogoutCLick : ProfileUIEvent
    object onCreateArtworkClick : ProfileUIEvent
    object onCreateSetCLick : ProfileUIEvent
    object onDeleteClick : ProfileUIEvent
    object onAllRefresh : ProfileUIEvent
    object onProjectsRefresh : ProfileUIEvent
    /**
     * Only id has a default here, so skipping it requires filename and syncStatus to be passed by
     * name.
     */
    class OnMediaOpen(val id: Long = -1, val filename: String, val syncStatus: Int) : ProfileUIEvent
    class OnMediaClick(val id: Long = -1) : ProfileUIEvent
    class OnProjectClick(val id: Long = -1) : ProfileUIEvent
    class OnProjectShareClick(val id: Long = -1) : ProfileUIEvent
    class OnEntryClick(val id: Long = -1) : ProfileUIEvent
    object OnBlockIserClick : ProfileUIEvent

    class OnShareFile(val file: File) : ProfileUIEvent
    class onShareProfile(val url: String) : ProfileUIEvent
    object onSetsRefresh : ProfileUIEvent
    object onGalleryRefresh : ProfileUIEvent
    object onEntriesRefresh : ProfileUIEvent
    class onShowProgressWait(val progress: Int) : ProfileUIEvent
    /**
     * Unlike the object cases, this is a class with no fields, so every construction creates a
     * distinct instance.
     */
    class onHideProgressWait : ProfileUIEvent
    object onSyncDone : ProfileUIEvent
}
