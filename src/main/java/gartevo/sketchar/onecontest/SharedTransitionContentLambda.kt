/*
 * Places the contest page inside an AnimatedContent, so the page gets an AnimatedContentScope
 * along with the enclosing SharedTransitionScope. The view model and the three price states pass
 * through unchanged.
 */
package gartevo.sketchar.onecontest

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@OptIn(ExperimentalSharedTransitionApi::class)
internal class SharedTransitionContentLambda(
    private val viewModel: OneContestViewModel,
    private val perYear: State<String>,
    private val perYearDiscounted: State<String>,
    private val perMonth: State<String>
) : @Composable (SharedTransitionScope) -> Unit {
    @Composable
    override fun invoke(sharedTransitionScope: SharedTransitionScope) {
        // targetState is always true, so no transition between states ever runs. AnimatedContent's
        // scope is passed on as this.
        AnimatedContent(
            targetState = true,
            label = "OneContestContent"
        ) { targetState ->
            AnimatedContentLambda(sharedTransitionScope, viewModel, perYear, perYearDiscounted, perMonth).invoke(this, targetState)
        }
    }
}
