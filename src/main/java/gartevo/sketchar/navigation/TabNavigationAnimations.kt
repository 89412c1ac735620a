/*
 * Builds Navigation 3 metadata maps that give tab screens and the streak screen their push, pop
 * and predictive-back animations. Tab transitions compare positions in a fixed left-to-right
 * order. A push slides the new screen in from its side while the old one stays still, and a pop
 * slides the leaving screen back out the way it came. The streak screen fades instead of sliding.
 * Callers attach the map from createTabEntryMetadata or createStreakEntryMetadata to an entry, and
 * the create*Animation functions build the ContentTransform for each case.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.navigation3.ui.NavDisplay
import gartevo.sketchar.HubActivity
import gartevo.sketchar.view.DebugLog

object TabNavigationAnimations {
    
    // Tab order from left to right
    private val tabOrder = listOf(
        HubActivity.Companion.MainTabs.CONTESTS,
        HubActivity.Companion.MainTabs.COLLAB,
        HubActivity.Companion.MainTabs.HUB,
        HubActivity.Companion.MainTabs.COURSES,
        HubActivity.Companion.MainTabs.FEED
    )
    
    /**
     * indexOf returns -1 for a tab absent from tabOrder, so such a tab ranks left of every listed
     * tab.
     */
    private fun getTabIndex(tab: HubActivity.Companion.MainTabs): Int {
        return tabOrder.indexOf(tab)
    }
    
    private fun isNewTabToTheRight(currentTab: HubActivity.Companion.MainTabs, newTab: HubActivity.Companion.MainTabs): Boolean {
        val currentIndex = getTabIndex(currentTab)
        val newIndex = getTabIndex(newTab)
        // The comparison is strict, so moving to the same tab counts as leftward; e.g. HUB (2) to
        // FEED (4) gives true.
        return newIndex > currentIndex
    }
    
    fun createTabEntryMetadata(
        currentTab: HubActivity.Companion.MainTabs,
        newTab: HubActivity.Companion.MainTabs,
    ): Map<String, Any> {
        // The three single-key maps are merged with +. The pop specs receive newTab first because,
        // on pop, the entry being removed is the one that was pushed.
        return NavDisplay.transitionSpec {
            createTabTransitionAnimation(currentTab, newTab)
        } + NavDisplay.popTransitionSpec {
            createTabPopAnimation(newTab, currentTab)
        } +
                NavDisplay.predictivePopTransitionSpec {
                    createPredictivePopAnimation(newTab, currentTab)
                }
    }
    
    fun createTabTransitionAnimation(
        currentTab: HubActivity.Companion.MainTabs,
        newTab: HubActivity.Companion.MainTabs,
    ): ContentTransform {
        val isNewTabToTheRight = isNewTabToTheRight(currentTab, newTab)
        DebugLog.d("createTabPopAnimation",isNewTabToTheRight.toString())
        
        if (isNewTabToTheRight) {
            // Enter from the right, no exit animation
            return slideInHorizontally(
                animationSpec = tween(300)
            ) { fullWidth -> fullWidth } togetherWith
                    ExitTransition.None
        } else {
            // Enter from the left, no exit animation
            return slideInHorizontally(
                animationSpec = tween(300)
            ) { fullWidth -> -fullWidth } togetherWith
                    ExitTransition.None
        }
    }
    
    fun createTabPopAnimation(
        currentTab: HubActivity.Companion.MainTabs,
        previousTab: HubActivity.Companion.MainTabs
    ): ContentTransform {
        // For pop animations, we need to reverse the direction
        val isCurrentTabToTheRight = isNewTabToTheRight(previousTab, currentTab)
        
        if (isCurrentTabToTheRight) {
            // We're currently on a tab to the right, so we should slide out to the right when going back
            return EnterTransition.None togetherWith
                    slideOutHorizontally(
                        animationSpec = tween(300)
                    ) { fullWidth -> fullWidth }
        } else {
            // We're currently on a tab to the left, so we should slide out to the left when going back
            return EnterTransition.None togetherWith
                    slideOutHorizontally(
                        animationSpec = tween(300)
                    ) { fullWidth -> -fullWidth }
        }
    }
    
    fun createPredictivePopAnimation(
        currentTab: HubActivity.Companion.MainTabs,
        previousTab: HubActivity.Companion.MainTabs
    ): ContentTransform {
        // Predictive pop uses the same logic as regular pop
        return createTabPopAnimation(currentTab, previousTab)
    }
    
    fun createStreakEntryMetadata(): Map<String, Any> {
        return NavDisplay.transitionSpec {
            createStreakTransitionAnimation()
        } + NavDisplay.popTransitionSpec {
            createStreakPopAnimation()
        } + NavDisplay.predictivePopTransitionSpec {
            createStreakPopAnimation()
        }
    }

    fun createStreakTransitionAnimation(): ContentTransform {
        // The streak screen fades in over 500 ms while the screen beneath stays static, and its
        // pop fades it out faster, over 300 ms.
        return fadeIn(animationSpec = tween(500)) togetherWith
                ExitTransition.None
    }

    fun createStreakPopAnimation(): ContentTransform {
        return EnterTransition.None togetherWith
                fadeOut(animationSpec = tween(300))
    }
}
