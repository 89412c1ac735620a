package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.feed.LearnFeedEditViewModel

/**
 * Adapts LearnFeedEditViewModel.discardChanges to a no-argument click callback.
 */
class CancelEditBinding(
    private val receiver: LearnFeedEditViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.discardChanges()
    }
}
