/*
 * Maps a list index to the key of the section at that index, reading the feed state on every call.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.State
import gartevo.sketchar.learn.feed.LearnFeedState
import gartevo.sketchar.learn.feed.LearnSection
import gartevo.sketchar.learn.feed.sectionKey

private class FeedItemLookupLambda(
    private val feedState: State<LearnFeedState>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Throws if index lies outside the current sections list.
        return sectionKey(feedState.value.sections[index] as LearnSection)
    }
}
