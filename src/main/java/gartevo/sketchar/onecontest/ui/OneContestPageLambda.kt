/*
 * Captures a SharedTransitionScope, the view model and three string states, so the OneContestPage
 * composable can be passed around as a zero-argument call; invoke forwards all of them unchanged.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.onecontest.OneContestViewModel

internal class OneContestPageLambda(
	private val oneContestPage: SharedTransitionScope,
	private val viewModel: OneContestViewModel,
	private val perYear: State<String>,
	private val perYearD: State<String>,
	private val perMonth: State<String>,
) {


	@Composable
	operator fun invoke() {
		oneContestPage.OneContestPage(
			viewModel,
			perYear,
			perYearD,
			perMonth
		)
	}

}
