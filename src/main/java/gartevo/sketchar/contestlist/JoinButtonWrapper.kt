/*
 * Holds every argument of a JoinButton call made in a SharedTransitionScope, including the shared
 * clicked-id and current-time states. This lets the composable be invoked again with the same
 * inputs.
 */
package gartevo.sketchar.contestlist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import gartevo.sketchar.base.FeedItem

internal class JoinButtonWrapper(
    val thisJoinButton: SharedTransitionScope,
    val isFeatured: Boolean,
    val onUiEvent: Function1<Long, Unit>,
    val entry: FeedItem.Contest,
    val currentTime: MutableState<Long>,
    val endTime: Long,
    val animatedVisibilityScope: AnimatedVisibilityScope,
    val isClickedCard: State<Boolean>,
    val clickedContestId: MutableState<Long>,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Before the call, the stored changed flags have their lowest bit forced on and are passed
        // through updateChangedFlags. The incoming force value is ignored.
        thisJoinButton.JoinButton(isFeatured, onUiEvent, entry, currentTime, endTime, animatedVisibilityScope, isClickedCard, clickedContestId, composer, updateChangedFlags(changed or 1))
    }
}
