/*
 * Builds the NavDisplay metadata maps that set how scenes animate on push, pop and predictive pop,
 * plus the ContentTransforms for switching between main tabs. Each map-returning function merges
 * three single-key maps from NavDisplay's spec helpers with +, one per navigation kind. Tab
 * direction comes from position in tabOrder through isTabAfter, which tabTransition uses to pick
 * the slide-out offset.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.navigation3.scene.Scene
import androidx.navigation3.ui.NavDisplay
import gartevo.sketchar.ChallengeNavigation.Destination as MainTab

object TabTransitions {
    
    /**
     * Only position matters: isTabAfter compares indexes, and a tab missing from this list gets
     * index -1, so it counts as before all four.
     */
    private val tabOrder = listOf(
        MainTab.COURSES,
        MainTab.COLLAB,
        MainTab.HUB,
        MainTab.FEED
    )
    
    /** Push: the new scene slides in from the right; pop: it slides back out to the right. */
    fun forwardTransitions(): Map<String, Any> =
        NavDisplay.transitionSpec(DefaultTransitionSpec) + NavDisplay.popTransitionSpec(SlideOutPopTransitionSpec) +
            NavDisplay.predictivePopTransitionSpec(SlideOutPredictivePopTransitionSpec)

    /**
     * Push uses FadeInTransitionSpec; pop and predictive pop are the same as in
     * forwardTransitions.
     */
    fun backwardTransitions(): Map<String, Any> =
        NavDisplay.transitionSpec(FadeInTransitionSpec) + NavDisplay.popTransitionSpec(SlideOutPopTransitionSpec) +
            NavDisplay.predictivePopTransitionSpec(SlideOutPredictivePopTransitionSpec)

    /** Push, pop and predictive pop all fade out the old scene ([defaultTabTransition]). */
    fun fadeTransitions(): Map<String, Any> =
        NavDisplay.transitionSpec(DefaultTabTransitionSpec) + NavDisplay.popTransitionSpec(DefaultTabTransitionSpec) +
            NavDisplay.predictivePopTransitionSpec(DefaultTabPredictivePopTransitionSpec)

    /** A tab switch slides in the order of the tabs; back slides the other way. */
    fun tabTransitions(currentTab: MainTab, newTab: MainTab): Map<String, Any> =
        NavDisplay.transitionSpec(TabChangeTransitionSpec(currentTab, newTab)) +
            NavDisplay.popTransitionSpec(TabOrderPopTransitionSpec(currentTab, newTab)) +
            NavDisplay.predictivePopTransitionSpec(TabOrderPredictivePopTransitionSpec(currentTab, newTab))
    
    /**
     * The new scene shows with no enter animation while the old one fades out over 300 ms.
     */
    fun defaultTabTransition(): ContentTransform = EnterTransition.None togetherWith fadeOut(tween(300))
    
    /**
     * Only the old scene moves, sliding out over 300 ms; the offset function is IntIdentityOne for
     * the same tab, IntIdentityTwo when currentTab comes later in tabOrder, and IntNegateOne
     * otherwise.
     */
    fun tabTransition(currentTab: MainTab, previousTab: MainTab): ContentTransform = when {
        currentTab == previousTab -> EnterTransition.None togetherWith slideOutHorizontally(tween(300), IntIdentityOne)
        isTabAfter(previousTab, currentTab) -> EnterTransition.None togetherWith slideOutHorizontally(tween(300), IntIdentityTwo)
        else -> EnterTransition.None togetherWith slideOutHorizontally(tween(300), IntNegateOne)
    }
    
    /**
     * Strictly later: COURSES (0) to HUB (2) is true, HUB to COURSES is false, and equal indexes
     * give false.
     */
    fun isTabAfter(previousTab: MainTab, currentTab: MainTab): Boolean {
        val previousIndex = tabOrder.indexOf(previousTab)
        val currentIndex = tabOrder.indexOf(currentTab)
        return currentIndex > previousIndex
    }
}

// Push: the new scene slides in from the right over the old one, which stays in place.
internal val DefaultTransitionSpec: AnimatedContentTransitionScope<Scene<*>>.() -> ContentTransform = {
    slideInHorizontally(
        animationSpec = tween(380, easing = FastOutSlowInEasing),
        initialOffsetX = { it }
    ) togetherWith ExitTransition.None
}
