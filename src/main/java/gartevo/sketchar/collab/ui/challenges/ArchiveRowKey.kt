/*
 * Keys a row by its contests' ids: ids 3 and 7 give "archive_row_3_7".
 */
package gartevo.sketchar.collab.ui.challenges

import gartevo.sketchar.base.FeedItem

internal object ArchiveRowKey : (List<FeedItem.Contest>) -> Any {
    override fun invoke(row: List<FeedItem.Contest>): Any =
        "archive_row_${row.joinToString(separator = "_", transform = ChallengeIdFormatter)}"
}
