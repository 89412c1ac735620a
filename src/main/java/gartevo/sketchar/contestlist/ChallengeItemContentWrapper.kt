/*
 * Keeps the arguments of a ChallengeItemContent call made inside a SharedTransitionScope, so the
 * same call can be replayed later as a composable function that takes a Composer and a flag.
 */
package gartevo.sketchar.contestlist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.FeedItem

internal class ChallengeItemContentWrapper(
    val thisChallengeItemContent: SharedTransitionScope,
    val onUiEvent: Function1<Long, Unit>,
    val entry: FeedItem.Contest,
    val isFeatured: Boolean,
    val clickedContestId: MutableState<Long>,
    val modifier: Modifier,
    val fillRowHeight: Boolean,
    val animatedVisibilityScope: AnimatedVisibilityScope,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Before the replay, the stored changed flags get their lowest bit set and pass through
        // updateChangedFlags. The force argument from the caller is not used.
        thisChallengeItemContent.ChallengeItemContent(onUiEvent, entry, isFeatured, clickedContestId, modifier, fillRowHeight, animatedVisibilityScope, composer, updateChangedFlags(changed or 1))
    }
}
