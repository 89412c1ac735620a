/*
 * Renders one navigation back stack entry by picking the screen composable for its Destination and
 * running it under its own lifecycle owner, which follows the surrounding one. Every screen
 * receives navigation actions through one suspend lambda that forwards to the
 * NavigationEventHandler, except Lesson, which gets the handler itself. An effect re-syncs that
 * owner on each surrounding lifecycle event and whenever shouldPause changes, so the STARTED cap
 * applies and lifts without the entry leaving composition.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.animation.SharedTransitionScope
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import gartevo.sketchar.navigation.content.CanvasSizeScreen
import gartevo.sketchar.navigation.content.ChooseArtworkContent
import gartevo.sketchar.navigation.content.CollabTabContent
import gartevo.sketchar.navigation.content.CreateRoomNavContent
import gartevo.sketchar.navigation.content.EditProfileScreen
import gartevo.sketchar.navigation.content.EntryNavigationContent
import gartevo.sketchar.navigation.content.ExploreScreen
import gartevo.sketchar.navigation.content.HubNavigation
import gartevo.sketchar.navigation.content.NavContent
import gartevo.sketchar.navigation.content.NavigationHostLambda
import gartevo.sketchar.navigation.content.NewsScreen
import gartevo.sketchar.navigation.content.NotificationsScreen
import gartevo.sketchar.navigation.content.OneCollabNav
import gartevo.sketchar.navigation.content.OneContestScreen
import gartevo.sketchar.navigation.content.ProfileNavigationContent
import gartevo.sketchar.navigation.content.ProjectsNavigation
import gartevo.sketchar.navigation.content.SchoolContent
import gartevo.sketchar.navigation.content.SchoolNavContent
import gartevo.sketchar.navigation.content.SettingsScreen
import gartevo.sketchar.navigation.content.StoryScreen
import gartevo.sketchar.navigation.content.StreakContent
import gartevo.sketchar.navigation.content.ZenDrawNavContent

@Composable
fun BackStackEntryComposable(
    backStack: SnapshotStateList<Destination>,
    destination: Destination,
    contentResolver: NavigationEventHandler,
    sharedScope: SharedTransitionScope,
) {
    // key is the same object as destination; the when below matches on it and every branch closes
    // over it.
    val key = destination
    // Wraps the handler's handleNavigationEvent as a suspend lambda, so screens only take a
    // NavAction callback.
    val onEvent: suspend (NavAction) -> Unit = { contentResolver.handleNavigationEvent(it) }
    // Entries where the top of backStack is not this key are rendered with shouldPause set. The when below
    // has no else, so every Destination case needs a branch or this stops compiling.
    renderLifecycleContent(shouldPause = backStack.lastOrNull() != key) {
        // Picks the screen for this back stack entry's destination
        val renderContent: @Composable () -> Unit = when (key) {
            is Destination.Explore -> {
                // Only Explore, Collab and OneContest receive the entry's animation scope; the
                // other screens get just the destination and the events.
                { with(LocalNavAnimatedContentScope.current) { ExploreScreen(key.startTab, onEvent, sharedScope) } }
            }
            Destination.Home -> {
                { with(LocalNavAnimatedContentScope.current) { ExploreScreen(null, onEvent, sharedScope) } }
            }
            Destination.Inbox -> { { HubNavigation(onEvent) } }
            is Destination.Collab, is Destination.Collab2 -> {
                // Collab2 and Collab both carry a startTab, and whichever type key is supplies it:
                // Collab2 with tab T gives T, and a null startTab stays null.
                val startTab = (key as? Destination.Collab2)?.startTab ?: (key as? Destination.Collab)?.startTab
                ({ with(LocalNavAnimatedContentScope.current) { CollabTabContent(startTab, onEvent, sharedScope) } })
            }
            is Destination.School -> { { SchoolContent(key.startTab, onEvent) } }
            is Destination.OneContest -> { { with(LocalNavAnimatedContentScope.current) { OneContestScreen(onEvent, key, sharedScope) } } }
            is Destination.Streak -> { { StreakContent(key, onEvent) } }
            is Destination.Lesson -> { { ComposableKeyContent(key, contentResolver) } }
            is Destination.Projects -> { { ProjectsNavigation.ProjectsScreen(key, onEvent) } }
            is Destination.OneCollab -> { { OneCollabNav(onEvent, key) } }
            is Destination.AddCollab -> { { NavigationHostLambda(key, onEvent) } }
            is Destination.SubCourses -> { { SchoolNavContent(key, onEvent) } }
            is Destination.News -> { { NewsScreen(key, onEvent) } }
            is Destination.Story -> { { StoryScreen(key, onEvent) } }
            is Destination.SketchSection -> { { NavContent(key, onEvent) } }
            Destination.Tutorial -> { { ZenDrawNavContent(onEvent) } }
            is Destination.Profile, is Destination.Profile2 -> {
                // Profile is turned into a Profile2 holding the same userName, so
                // ProfileNavigationContent always receives a Profile2; a Profile2 passes through
                // unchanged.
                val profile = key as? Destination.Profile2 ?: Destination.Profile2((key as Destination.Profile).userName)
                ({ ProfileNavigationContent(profile, onEvent) })
            }
            is Destination.ContestEntry -> { { EntryNavigationContent(key, onEvent) } }
            is Destination.Settings -> { { SettingsScreen(key, false, onEvent) } }
            is Destination.ChooseArtwork -> { { ChooseArtworkContent(key, onEvent) } }
            Destination.Gallery -> { { CreateRoomNavContent(onEvent) } }
            Destination.Library -> { { NotificationsScreen(onEvent) } }
            Destination.Blank -> { { EditProfileScreen(onEvent) } }
            Destination.Welcome -> { { CanvasSizeScreen(onEvent) } }
        }
        // Called inside the content lambda of renderLifecycleContent, so the screen reads the
        // pausable owner from LocalLifecycleOwner.
        renderContent()
    }
}

/**
 * Runs [content] under a lifecycle that follows the screen's, held at STARTED while [shouldPause]
 * is set (an entry that is not on top, e.g. under an overlay), so its resumed-only work pauses
 * without the entry leaving composition.
 */
@Composable
private fun renderLifecycleContent(shouldPause: Boolean, content: @Composable () -> Unit) {
    // The surrounding owner; its lifecycle is the one PausableLifecycleOwner follows.
    val parent = LocalLifecycleOwner.current
    // A new owner, starting at INITIALIZED, is made only when the surrounding owner changes; other
    // recompositions keep the same registry and its observers.
    val owner = remember(parent) { PausableLifecycleOwner(parent.lifecycle) }
    // Keyed on shouldPause too, so a change reruns the effect: the old observer is removed and the
    // new pause flag applies at once rather than at the next parent event.
    DisposableEffect(owner, shouldPause) {
        owner.paused = shouldPause
        owner.sync()
        // Adding it makes the parent registry deliver catch-up events to it right away, and every
        // later parent event re-syncs the owner.
        val observer = LifecycleEventObserver { _, _ -> owner.sync() }
        parent.lifecycle.addObserver(observer)
        // Without removal, the surrounding lifecycle would keep calling sync on an owner that has
        // left composition.
        onDispose { parent.lifecycle.removeObserver(observer) }
    }
    CompositionLocalProvider(LocalLifecycleOwner provides owner, content = content)
}

/**
 * Lifecycle owner whose state is copied from parent by sync; it never moves by itself, only when
 * sync is called.
 */
private class PausableLifecycleOwner(private val parent: Lifecycle) : LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    var paused = false
    override val lifecycle: Lifecycle get() = registry

    /** Follows the parent's state, capped at STARTED while paused. */
    fun sync() {
        val state = parent.currentState
        // Nothing to copy yet, since the registry already starts at INITIALIZED.
        if (state == Lifecycle.State.INITIALIZED) return
        // Example: parent RESUMED while paused gives STARTED, which makes the registry send
        // ON_PAUSE to this owner's observers; parent STARTED or DESTROYED is copied as is, paused
        // or not.
        registry.currentState = if (paused && state.isAtLeast(Lifecycle.State.RESUMED)) Lifecycle.State.STARTED else state
    }
}
