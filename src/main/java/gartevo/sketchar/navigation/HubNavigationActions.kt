package gartevo.sketchar.navigation

import gartevo.sketchar.base.TimberLogger

/**
 * The hub's navigation: everything of [NavigationActions], plus the calls that take a paywall
 * source code and the screens that live on the hub's own back stack.
 */
interface HubNavigationActions : NavigationActions {

    /** Opens the paywall for the source code [from]; the same as [openPaywall]. */
    fun navigate(from: Int, discountDuration: Int?) = openPaywall(from, discountDuration)

    /** Opens the subscribe paywall for [source]; [reason] (e.g. an expired plan) is only logged. */
    fun navigateToSubscribe(source: SubscribeSource, reason: String?) {
        TimberLogger.logDebug("navigateToSubscribe", "$source reason=$reason")
        openPaywall(source.from)
    }

    fun editCollab(collabId: Long)

    fun openChooseArtwork(collectionId: Long, contestId: Long, nftOn: Boolean)

    fun openSettings(startPage: Int)

    /** Opens [url] (a YouTube video link) in the app that handles it. */
    fun openYouTubeVideo(url: String)
}
