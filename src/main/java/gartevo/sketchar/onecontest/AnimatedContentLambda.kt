/*
 * Renders OneContestPage inside one frame of an animated content transition. It hands the page
 * both the animation scope and the shared-transition scope it may need.
 */
package gartevo.sketchar.onecontest

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import gartevo.sketchar.onecontest.ui.OneContestPage

@OptIn(ExperimentalSharedTransitionApi::class)
internal class AnimatedContentLambda(
    private val sharedTransitionScope: SharedTransitionScope,
    private val viewModel: OneContestViewModel,
    private val perYear: State<String>,
    private val perYearDiscounted: State<String>,
    private val perMonth: State<String>
) : @Composable (AnimatedContentScope, Boolean) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        targetState: Boolean
    ) {
        // Exposes the current AnimatedContentScope through LocalNavAnimatedContentScope, so code
        // inside the page that reads that local gets this transition's scope.
        CompositionLocalProvider(
            LocalNavAnimatedContentScope provides animatedScope
        ) {
            // with() makes sharedTransitionScope the receiver for OneContestPage. targetState is
            // not read here.
            with(sharedTransitionScope) { OneContestPage(viewModel, perYear, perYearDiscounted, perMonth) }
        }
    }
}
