/*
 * Wraps the explore screen as a composable callable that holds the animation scope, start tab,
 * navigation callback and view model until it is invoked.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.navigation.NavAction

/**
 * ExploreScreen is called as an extension on the held AnimatedVisibilityScope, which is its
 * receiver.
 */
internal class ExploreContentLambda(private val animatedScope: AnimatedVisibilityScope, private val startTab: ExploreViewModel.Tab, private val onNavigationEvent: suspend (NavAction) -> Unit, private val viewModel: ExploreViewModel) { @Composable operator fun invoke() = animatedScope.ExploreScreen(startTab, onNavigationEvent, viewModel) }
