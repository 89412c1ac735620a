package gartevo.sketchar.contestentry.compose

import gartevo.sketchar.contestentry.ContestEntryEvent
import gartevo.sketchar.contestentry.ContestEntryViewModel

// Runs inside the contest entry page's launched effect
fun ContestEntryEffect(
    type: String,
    viewModel: ContestEntryViewModel,
    entryId: Long,
    openLikes: Boolean,
) {
    // Data Load
    if (type == "collabresult") {
        // Only the exact type "collabresult" loads a collab result. Any other value loads a
        // contest entry.
        viewModel.emitEvent(ContestEntryEvent.LoadCollabResult(entryId))
    } else {
        viewModel.emitEvent(ContestEntryEvent.LoadContestEntry(entryId))
    }

    // Open Likes if neccessary
    if (openLikes) {
        // Sent after the load event, so the likes request always follows the data load.
        viewModel.emitEvent(ContestEntryEvent.ShowLikesList)
    }
}
