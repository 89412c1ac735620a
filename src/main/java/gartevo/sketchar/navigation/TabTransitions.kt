package gartevo.sketchar.navigation

import androidx.compose.animation.B0
import androidx.compose.animation.t
import androidx.compose.animation.h1
import androidx.compose.animation.core.p
import androidx.navigation3.ui.b_2
import kotlin.collections.Y
import gartevo.sketchar.ChallengeNavigation.Destination as MainTab

/**
 * Order of tabs used to choose the slide direction; tabs not listed here get index -1.
 */
object TabTransitions {
    
    private val tabOrder = listOf(
        MainTab.COURSES,
        MainTab.COLLAB,
        MainTab.HUB,
        MainTab.FEED
    )
    
    fun forwardTransitions(): LinkedHashMap<*, *> = Y.l(
        Y.l(b_2.c(DefaultTransitionSpec), b_2.a(PopTransitionSpec2)),
        b_2.b(PredictivePopTransitionSpec2)
    )

    fun backwardTransitions(): LinkedHashMap<*, *> = Y.l(
        Y.l(b_2.c(FadeTransitionSpec), b_2.a(PopTransitionSpec3)),
        b_2.b(PredictivePopTransitionSpec3)
    )
    
    fun defaultTabTransition() = t.d(
        h1.b,
        B0.f(p.e(300), 2)
    )
    
    /**
     * Equal tabs are checked first because isTabAfter returns false for them and they would
     * otherwise take the else branch.
     */
    fun tabTransition(currentTab: MainTab, previousTab: MainTab) = when {
        currentTab == previousTab -> t.d(h1.b, B0.p(
            IntIdentityOne,
            p.e(300)
        ))
        isTabAfter(previousTab, currentTab) -> t.d(h1.b, B0.p(
            IntIdentityTwo,
            p.e(300)
        ))
        else -> t.d(h1.b, B0.p(
            IntNegateOne,
            p.e(300)
        ))
    }
    
    fun isTabAfter(previousTab: MainTab, currentTab: MainTab): Boolean {
        val previousIndex = tabOrder.indexOf(previousTab)
        val currentIndex = tabOrder.indexOf(currentTab)
        // An unlisted previous tab (-1) makes any listed tab count as after it.
        return currentIndex > previousIndex
    }
}
