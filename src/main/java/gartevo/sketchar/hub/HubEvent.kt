/*
 * Defines the events the hub view model handles. Plain user actions are singleton objects, and
 * actions that carry an id, size, story or builder are data classes. ProjectStatusCollector emits
 * ShowErrorRes and ShowProjectOpen into the view model's event flow. HubEventCollector then passes
 * each event to handleEvent.
 */
package gartevo.sketchar.hub

import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.server.service.WebSocketGenerator

internal sealed interface HubEvent {
    object OnBackClick : HubEvent
    object OnCreateSketch : HubEvent
    object OnDismiss : HubEvent
    object OnDragStart : HubEvent
    object OnEmptyState : HubEvent
    object OnLogout : HubEvent
    object OnNewProject : HubEvent
    object OnPullToRefresh : HubEvent
    object OnQuickClick : HubEvent
    object OnStartDrawing : HubEvent
    object OnSyncIssueResolvedPro : HubEvent
    object OnTermsAccepted : HubEvent
    object OnTermsRejected : HubEvent
    object OnGenerateClick : HubEvent
    /**
     * Pairs a room id with a generator size, the same shape as OnJoinMultiplayerClick.
     */
    data class OnGenerateTimelapse(val roomId: String, val size: WebSocketGenerator.Size) : HubEvent
    object OnHelpClick : HubEvent
    data class OnJoinMultiplayerClick(val id: String, val size: WebSocketGenerator.Size) : HubEvent
    object OnLogin : HubEvent
    object OnMenuClick : HubEvent
    object OnOpenSketch : HubEvent
    object OnProfileClick : HubEvent
    object OnProjectCreate : HubEvent
    data class OnProjectOpen(val id: Long) : HubEvent
    object OnProjectsShowAll : HubEvent
    object OnPurchaseClick : HubEvent
    object OnRefresh : HubEvent
    data class OnRefreshContestId(val contestId: Long) : HubEvent
    object OnSearch : HubEvent
    data class OnSketchClick(val id: Long) : HubEvent
    data class OnStoryClick(val story: StoryBannerWithStories) : HubEvent
    data class OnStoryClose(val id: Long) : HubEvent
    object OnSettingsClick : HubEvent
    object OnTutorialClick : HubEvent
    object OnVRShowAll : HubEvent
    object OnViewVRClick : HubEvent
    /**
     * resId is an Android string resource id, for example R.string.error when a project is
     * migrating.
     */
    data class ShowErrorRes(val resId: Int) : HubEvent
    /**
     * Carries the builder taken from an IntentResult's intent.
     */
    data class ShowProjectOpen(val builder: DrawingStartBuilder) : HubEvent
}
