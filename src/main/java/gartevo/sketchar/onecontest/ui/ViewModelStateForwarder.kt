/*
 * A function object that passes each UI event straight to the view model's onEvent.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestViewModel

internal class ViewModelStateForwarder(private val viewModel: OneContestViewModel) : (OneContestEvent) -> Unit {
	override fun invoke(event: OneContestEvent) {
		viewModel.onEvent(event)
	}

}
