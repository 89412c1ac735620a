package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.feed.LearnFeedEditViewModel

/**
 * Adapts LearnFeedEditViewModel.saveChanges to a no-argument click callback.
 */
class SaveEditBinding(
    private val receiver: LearnFeedEditViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.saveChanges()
    }
}
