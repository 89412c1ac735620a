/*
 * Builds the NavEntry for each back-stack key. It finds the tab of the current root entry and the
 * tab the key belongs to. From the key's type it picks a transition set and an optional overlay
 * animation, then merges both into the entry metadata. The entry content is
 * BackStackEntryComposable, which gets the same backStack, event handler and shared transition
 * scope given at construction. This file only reads the shared backStack, for its first entry,
 * each time an entry is built, so tab animations follow the root at that moment.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation3.runtime.NavEntry
import gartevo.sketchar.ChallengeNavigation.Destination as TabDestination
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.TabTransitions
import gartevo.sketchar.navigation.ScreenAnimation
import gartevo.sketchar.navigation.BackStackEntryComposable
import kotlin.collections.firstOrNull
import androidx.compose.animation.SharedTransitionScope

class NavEntryProvider(
    private val backStack: SnapshotStateList<Destination>,
    private val contentResolver: NavigationEventHandler,
    private val sharedScope: SharedTransitionScope,
) : (Destination) -> NavEntry<Destination> {
    override fun invoke(key: Destination): NavEntry<Destination> {
        TimberLogger.logDebug("NavDisplay", "entryProvider key $key")
        // Tab of the root entry; an empty or unlisted root counts as the hub
        val currentTab = when (backStack.firstOrNull()) {
            is Destination.Collab2 -> TabDestination.COLLAB
            is Destination.Home -> TabDestination.FEED
            Destination.Inbox -> TabDestination.HUB
            is Destination.School -> TabDestination.COURSES
            is Destination.Collab -> TabDestination.COLLAB
            is Destination.Profile2 -> TabDestination.HUB
            Destination.Blank -> TabDestination.HUB
            Destination.Gallery -> TabDestination.COLLAB
            else -> TabDestination.HUB
        }
        // Every Destination type has its own branch and there is no else, so a new type will not
        // compile until it is given a tab here. For example, a Lesson or Tutorial key maps to
        // COURSES.
        val targetTab = when (key) {
            is Destination.Collab2 -> TabDestination.COLLAB
            is Destination.Home -> TabDestination.FEED
            Destination.Inbox -> TabDestination.HUB
            is Destination.School -> TabDestination.COURSES
            is Destination.Collab -> TabDestination.COLLAB
            is Destination.Profile2 -> TabDestination.HUB
            Destination.Blank -> TabDestination.HUB
            Destination.Gallery -> TabDestination.COLLAB
            is Destination.Lesson -> TabDestination.COURSES
            is Destination.SubCourses -> TabDestination.COURSES
            is Destination.News -> TabDestination.HUB
            is Destination.Story -> TabDestination.FEED
            Destination.Welcome -> TabDestination.HUB
            is Destination.OneCollab -> TabDestination.COLLAB
            is Destination.AddCollab -> TabDestination.COLLAB
            is Destination.SketchSection -> TabDestination.COURSES
            is Destination.Tutorial -> TabDestination.COURSES
            is Destination.Projects -> TabDestination.HUB
            is Destination.ContestEntry -> TabDestination.FEED
            is Destination.Explore -> TabDestination.FEED
            is Destination.ChooseArtwork -> TabDestination.HUB
            is Destination.Streak -> TabDestination.HUB
            is Destination.Settings -> TabDestination.HUB
            Destination.Library -> TabDestination.HUB
            is Destination.OneContest -> TabDestination.HUB
            is Destination.Profile -> TabDestination.HUB
        }

        // The four root tabs (Collab2, Home, Inbox, School) fall to else and animate between tabs.
        // For example, back stack [Home, Story] with key School gives tabTransitions(FEED,
        // COURSES). Every other key gets a fixed fade, backward or forward set.
        val baseTransitions = when (key) {
            is Destination.Profile2,
            Destination.Blank,
            is Destination.Collab
            -> TabTransitions.fadeTransitions()
            Destination.Gallery,
            is Destination.News,
            is Destination.Story,
            is Destination.Streak,
            is Destination.Settings,
            Destination.Library,
            is Destination.OneContest,
            is Destination.Profile -> TabTransitions.backwardTransitions()
            is Destination.Lesson,
            is Destination.SubCourses,
            Destination.Welcome,
            is Destination.OneCollab,
            is Destination.AddCollab,
            is Destination.SketchSection,
            is Destination.Tutorial,
            is Destination.Projects,
            is Destination.Explore,
            is Destination.ChooseArtwork,
            is Destination.ContestEntry -> TabTransitions.forwardTransitions()
            else -> TabTransitions.tabTransitions(currentTab, targetTab)
        }
        // These groups match the ones above: the fade keys get FADE, the backward keys get
        // SLIDE_UP and the forward keys get SLIDE_FROM_RIGHT. The root tabs get null and so have
        // no overlay.
        val screenAnimation: ScreenAnimation? = when (key) {
            is Destination.Collab2,
            is Destination.Home,
            Destination.Inbox,
            is Destination.School -> null
            is Destination.Profile2,
            Destination.Blank,
            is Destination.Collab -> ScreenAnimation.FADE
            Destination.Gallery,
            is Destination.News,
            is Destination.Story,
            is Destination.Streak,
            is Destination.Settings,
            Destination.Library,
            is Destination.OneContest,
            is Destination.Profile -> ScreenAnimation.SLIDE_UP
            is Destination.Lesson,
            is Destination.SubCourses,
            Destination.Welcome,
            is Destination.OneCollab,
            is Destination.AddCollab,
            is Destination.SketchSection,
            is Destination.Tutorial,
            is Destination.Projects,
            is Destination.Explore,
            is Destination.ChooseArtwork,
            is Destination.ContestEntry -> ScreenAnimation.SLIDE_FROM_RIGHT
        }
        // Overlay animation is stored in the entry metadata
        val overlayTransitions = screenAnimation?.let { animation ->
            mapOf("screen_overlay" to animation)
        } ?: emptyMap()

        // With map plus, the overlay entry wins on a shared key. For root tabs the overlay is
        // empty, so the metadata is just the tab transitions.
        val transitions = baseTransitions + overlayTransitions

        // The content is a lambda, so BackStackEntryComposable runs only when the display composes
        // this entry, not when the entry is built.
        return NavEntry(
            key = key,
            metadata = transitions,
        ) {
            BackStackEntryComposable(
                backStack = backStack,
                destination = key,
                contentResolver = contentResolver,
                sharedScope = sharedScope,
            )
        }
    }
}
