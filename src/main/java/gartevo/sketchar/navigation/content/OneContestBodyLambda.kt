package gartevo.sketchar.navigation.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.onecontest.OneContestViewModel
import gartevo.sketchar.onecontest.ui.OneContestScreen

/**
 * The State holders are passed unread, so OneContestScreen reads their current values itself while
 * it composes.
 */
private class OneContestBodyLambda(
    private val scope: AnimatedVisibilityScope,
    private val viewModel: OneContestViewModel,
    private val perYear: State<String>,
    private val perYearDiscounted: State<String>,
    private val perMonth: State<String>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        OneContestScreen(scope, viewModel, perYear, perYearDiscounted, perMonth)
    }
}
