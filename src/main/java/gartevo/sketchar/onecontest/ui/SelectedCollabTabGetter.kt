/*
 * Returns a lambda that converts the current ContestTab state to a CollabTab, with the state read
 * tracked when used in derivedStateOf.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.runtime.State
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.onecontest.OneContestViewModel

fun SelectedCollabTabGetter(
    selectedTabState: State<OneContestViewModel.ContestTab>
): () -> CollabViewModel.CollabTab = {
    selectedTabState.value.convertToCollabTab()
}
