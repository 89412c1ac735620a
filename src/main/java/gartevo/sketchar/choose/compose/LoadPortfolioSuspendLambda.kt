/*
 * Loads one page of a user's portfolio by refreshing local entries from the API, reading them
 * back, mapping them to PortfolioEntry items and sorting them by position.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestEntryDbItem

internal class LoadPortfolioSuspendLambda(
    private val userId: Long,
    private val context: Context,
    private val page: Int,
    private val toCollection: Boolean,
    private val allowedTypes: String
) {
    suspend fun load(): List<PortfolioEntry> {
        // Non-positive user ids skip both the network and the database entirely.
        if (userId <= 0) return emptyList()
        val db = DatabaseHelper.getInstance(context)
        // A failed refresh falls back to the entries already stored locally
        try {
            val remote = BaseApplication.appComponent.sketchARApiKotlin().fetchEntriesByAuthor(userId, page)
            db.replaceContestEntries(remote, page)
        } catch (e: Exception) {
            TimberLogger.logException("entries request failed", e)
        }
        val cursor = db.getRecentEntriesByAuthor(page + 1, userId)
        return ContestEntryDbItem.fromCursor(cursor).map {
            // Entries whose type contains "Video" take their url as imageUrl, and any missing url
            // becomes an empty string.
            val isVideo = it.type?.contains("Video") == true
            // Collection mode makes every entry selectable; otherwise the type must be allowed
            // (any type if allowedTypes is blank), no price may be set, and contestId must equal
            // 58.
            PortfolioEntry(
                id = it.id ?: -1L,
                thumbUrl = it.thumbUrl ?: it.imageUrl ?: "",
                imageUrl = (if (isVideo) it.url else it.imageUrl) ?: "",
                selectable = toCollection || ((allowedTypes.isBlank() ||
                        allowedTypes.contains(it.type.toString())) &&
                        it.priceSet.isNullOrBlank() && it.contestId == 58L),
                position = it.position ?: 0
            )
        }.sortedWith(PortfolioEntryComparator())
    }
}
