/*
 * Turns discarding the feed view model's pending edits into a no-argument callback.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.feed.LearnFeedEditViewModel

class FeedReloadAction(private val feedViewModel: LearnFeedEditViewModel) : () -> Unit {
    override fun invoke() {
        feedViewModel.discardChanges()
    }
}
