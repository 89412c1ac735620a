/*
 * Disposal half of a DisposableEffect: it removes the contest id from the shared open-contest set,
 * but only when the contest was shown on top.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.runtime.DisposableEffectResult
import gartevo.sketchar.contestlist.OpenContestIds
import gartevo.sketchar.onecontest.OneContestState

class ContestListEntryDisposer(
	private val shownOnTop: Boolean,
	private val state: OneContestState,
) : DisposableEffectResult {

	override fun dispose() {
		if (shownOnTop) OpenContestIds.openContestIds.remove(state.id)
	}

}
