/*
 * Maps a timestamped feed item to the string the view model's getDebugMark returns for its id.
 * Only the id is read.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

/** Invokes [ChooseArtworkViewModel.getDebugMark]. */
internal class ProjectTitleMapper(private val model: ChooseArtworkViewModel) : (FeedItem.TimestampedItem) -> String {
    override fun invoke(project: FeedItem.TimestampedItem) = model.getDebugMark(project.id)
}
