/*
 * Loads active challenge contests into a map keyed by contest id for a paged list. The remote path
 * fetches from the API, writes the response into the database and then runs the cache path, so
 * both paths build their results from the same database rows. The cache path reads more rows as
 * currentPage grows and joins each contest with its preview entries. After a page update, the
 * accumulated list is re-sorted.
 */
package gartevo.sketchar.contestlist

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.explorev3.source.ListSlicer
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class ContestListLoader(
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper
) : DataListSource<FeedItem.Contest>() {

    /**
     * Stores the server's total from meta_data, or 0 when it is missing, before writing the
     * contests, so totalElements is set even when the returned map is empty.
     */
    override suspend fun loadRemote(): HashMap<Long, FeedItem.Contest> {
        TimberLogger.logDebug("publicsource", "server bef total: ${totalElements.value} page:$currentPage list:${list.size}")

        val dto = sketchARApiKotlin.getActiveChallenge()
        totalElements.value = dto.meta_data?.total ?: 0

        TimberLogger.logDebug("publicsource", "server total: ${totalElements.value} page:$currentPage count:${dto.data?.size} list:${list.size}")

        // The database write must finish before loadFromCache runs, because the returned map is
        // read back from the database rather than built from dto.
        db.replaceContests(dto, FeedItem.ContestKind.CHALLENGE, 0)

        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Contest> {
        val hashMap = hashMapOf<Long, FeedItem.Contest>()
        // Each call reloads every page from the start: page 0 loads up to 10 rows and page 2 loads
        // up to 30.
        val limitLoad = 10 * (currentPage + 1)

        TimberLogger.logDebug("getContestsForFeed", "start")

        // Selects challenge rows that have not ended yet. The current time is converted from
        // milliseconds to seconds for the ends_at comparison, and rows are ordered by
        // sort_position and capped at limitLoad.
        val cursor = db.readableDatabase.query(
            "contests",
            null,
            "contest_type == ? AND ends_at > ? ",
            arrayOf("challenge", "${System.currentTimeMillis() / 1000}"),
            null,
            null,
            "sort_position ASC",
            "$limitLoad"
        )
        val contest = ContestDbItem.fromCursor(cursor)
        // Re-sorts the rows in memory and skips this when there are zero or one rows.
        if (contest.size > 1) contest.sortWith(DescendingItemComparator())
        contest.forEach {
            // Rows with a null id are dropped and never reach the map.
            it.id?.let { contestId ->
                val previewCursor = db.getPreviewEntries(contestId)
                val entries = ContestEntryDbItem.fromCursor(previewCursor)
                // Null fields fall back to defaults: position 0, empty name and imageUrl, and
                // isForPro is true only when access_level is above 0, with null counting as 0.
                val f = FeedItem.Contest(
                    id = contestId,
                    position = it.sort_position ?: 0,
                    name = it.name.orEmpty(),
                    type = FeedItem.ContestKind.CHALLENGE,
                    endDate = it.ends_at,
                    imageUrl = it.url.orEmpty(),
                    previewList = ListSlicer.takeTopTen(entries.map { entry ->
                        (entry.id ?: -1L) to (entry.thumbUrl.takeIf { url -> !url.isNullOrBlank() }
                            ?: entry.imageUrl.orEmpty())
                    }),
                    isForPro = (it.access_level ?: 0) > 0,
                    color = it.color
                )
                (hashMap as MutableMap<Long, FeedItem.Contest>)[contestId] = f
            }
        }
        TimberLogger.logDebug("publicsource", "total: ${totalElements.value} page:$currentPage hashMap:${hashMap.size} list:${list.size}")
        // Two rows with the same id leave only the later one in the map.
        return hashMap
    }

    override fun onPageUpdated() {
        // Runs after each page update and skips the sort when the list has zero or one items.
        if (list.size > 1) list.sortWith(EntryComparator())
    }
}
