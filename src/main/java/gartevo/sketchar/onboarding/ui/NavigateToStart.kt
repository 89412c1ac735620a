/*
 * Builds navigation options that pop the back stack up to and including the graph's start
 * destination, read on each call.
 */
package gartevo.sketchar.onboarding.ui

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

class NavigateToStart(private val navController: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(navController.graph.startDestinationId, PopUpToInclusive2)
    }
}
