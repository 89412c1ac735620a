/*
 * Builds a DisposableEffect body that adds the contest id to the shared open-contest set when the
 * contest is shown on top, and returns a disposer holding the same flag so it undoes exactly that.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import gartevo.sketchar.contestlist.OpenContestIds
import gartevo.sketchar.onecontest.OneContestState

internal fun ContestListEntryEffect(
	shownOnTop: Boolean,
	state: OneContestState
): (DisposableEffectScope) -> DisposableEffectResult = { it: DisposableEffectScope ->
	if (shownOnTop) OpenContestIds.openContestIds.add(state.id)
	ContestListEntryDisposer(shownOnTop, state)
}
