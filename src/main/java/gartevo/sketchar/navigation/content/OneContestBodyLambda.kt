package gartevo.sketchar.navigation.content

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.onecontest.OneContestViewModel
import gartevo.sketchar.onecontest.ui.OneContestPage

/**
 * The State holders are passed unread, so OneContestPage reads their current values itself while
 * it composes.
 */
private class OneContestBodyLambda(
    private val scope: SharedTransitionScope,
    private val viewModel: OneContestViewModel,
    private val perYear: State<String>,
    private val perYearDiscounted: State<String>,
    private val perMonth: State<String>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        with(scope) { OneContestPage(viewModel, perYear, perYearDiscounted, perMonth) }
    }
}
