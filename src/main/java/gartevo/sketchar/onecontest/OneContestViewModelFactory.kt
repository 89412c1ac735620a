/*
 * Builds the contest view model through an assisted factory. It seeds the model with an initial
 * OneContestState that carries only the contest id.
 */
package gartevo.sketchar.onecontest

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.base.FeedItem

@Suppress("UNCHECKED_CAST")
class OneContestViewModelFactory(
    private val assistedFactory: OneContestViewModel.ViewModelFactory,
    private val contestId: Long
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so the cast only holds when the requested type is
        // OneContestViewModel or a supertype. Every field except id starts at zero, false, empty
        // or Color.Unspecified.
        return assistedFactory.create(
            OneContestState(
                id = contestId,
                FeedItem.ContestKind.CHALLENGE,
                0,
                false,
                "",
                "",
                0L,
                "",
                "",
                "",
                "",
                0L,
                0L,
                false,
                0,
                Color.Unspecified,
                false
            )
        ) as T
    }
}
