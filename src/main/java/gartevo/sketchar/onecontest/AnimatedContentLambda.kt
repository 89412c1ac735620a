package gartevo.sketchar.onecontest

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.d2
import androidx.navigation3.ui.LocalNavAnimatedContentScope

/**
 * Content for one AnimatedContent state. The shared transition scope comes from the caller and is
 * reused for every state.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal class AnimatedContentLambda(
    private val sharedTransitionScope: SharedTransitionScope,
    private val viewModel: OneContestViewModel,
    private val perYear: d2<String?>,
    private val perYearDiscounted: d2<String?>,
    private val perMonth: d2<String?>
) : @Composable (AnimatedContentScope, Boolean) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        targetState: Boolean
    ) {
        // Provides this animated scope as LocalNavAnimatedContentScope, so composables inside the
        // content read it without it being passed down.
        CompositionLocalProvider(
            LocalNavAnimatedContentScope provides animatedScope
        ) {
            OneContestContentLambda(sharedTransitionScope, viewModel, perYear, perYearDiscounted, perMonth).invoke()
        }
    }
}
