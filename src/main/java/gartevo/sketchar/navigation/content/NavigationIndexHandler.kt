/*
 * Index callback that launches a Paywall navigation action carrying that index on the given scope.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

/**
 * The index passes through unchanged, e.g. 3 becomes NavAction.Paywall(3).
 */
internal class NavigationIndexHandler(private val scope: CoroutineScope, private val onNavigationEvent: suspend (NavAction) -> Unit) : (Int) -> Unit { override fun invoke(index: Int) = launchNavigationEvent(scope, onNavigationEvent, NavAction.Paywall(index)) }
