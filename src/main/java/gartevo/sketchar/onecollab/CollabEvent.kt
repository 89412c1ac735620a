package gartevo.sketchar.onecollab

import gartevo.sketchar.collab.result.EffectType

/**
 * Events the collab page and its result popup send to their host. Objects carry no data; classes
 * carry the id, message or result effect the host needs.
 */
sealed interface CollabEvent {
    object OnBackClicked : CollabEvent
    class OnAuthorClicked(val userId: Long) : CollabEvent
    object OnCopyLinkClicked : CollabEvent
    object OnJoinClicked : CollabEvent
    object OnLikeClick : CollabEvent
    class OnShareClicked(val message: String) : CollabEvent
    object OnUpdateClick : CollabEvent
    object OnOfferBannerClick : CollabEvent
    object OnBuyClicked : CollabEvent
    class GenerateResult(val resultType: EffectType) : CollabEvent
    object PublishResult : CollabEvent
    object ShareResult : CollabEvent
    object Share : CollabEvent
    object Dismiss : CollabEvent
}
