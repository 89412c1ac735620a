/*
 * Click action for the contest screen that forwards a stored entry id to the view model as an
 * EntryClicked event.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestViewModel

/**
 * The id is read before the state is reset to -1, so the event carries the stored value.
 */
internal class DeleteEntryClickHandler(private val deleteEntryId: MutableState<Long>, private val viewModel: OneContestViewModel) : () -> Unit { override fun invoke() { val id = deleteEntryId.value; deleteEntryId.value = -1L; viewModel.onEvent(OneContestEvent.EntryClicked(id)) } }
