/*
 * Builds contest feed items for the current page from the local database. A remote load fetches
 * challenges from the API, records the reported total and stores them, then rereads the cache, so
 * both paths return the same database-backed map keyed by contest id. currentPage, totalElements
 * and list are inherited state shared with the paging base class.
 */
package gartevo.sketchar.explorev3.source

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class ContestFeedSource(
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper,
) : DataListSource<FeedItem.Contest>() {

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Contest> {
        val hashMap = HashMap<Long, FeedItem.Contest>()
        db.getContestsForFeed(currentPage).forEach {
            // Rows without an id are skipped, so they never reach the map.
            val id = it.id ?: return@forEach
            val contest: ContestDbItem = it
            // Each preview pair is the id (or -1) and a URL: the thumbnail if it is non-blank,
            // else the full image, else empty. Only the first 10 pairs are kept.
            val previewList = DatabaseHelper.getPreviewEntries(db, id).map { item ->
                return@map (item.id ?: -1) to (item.thumbUrl?.takeIf { thumb -> thumb.isNotBlank() }
                    ?: item.imageUrl ?: "")
            }.take(10)

            hashMap[id] = FeedItem.Contest(
                id = id,
                position = contest.sort_position ?: 0,
                name = contest.name ?: "",
                type = FeedItem.ContestKind.CHALLENGE,
                endDate = System.currentTimeMillis() / 1000 - 100_000,
                imageUrl = contest.url ?: "",
                previewList = previewList,
                isForPro = (contest.access_level ?: 0) > 0,
                color = contest.color
            )
        }
        TimberLogger.logDebug(
            "publicsource",
            "total: ${totalElements.value} page:${currentPage} hashMap:${hashMap.size} list:${list.size}"
        )
        return hashMap
    }

    override suspend fun loadRemote(): HashMap<Long, FeedItem.Contest> {
        TimberLogger.logDebug(
            "publicsource",
            "server bef total: ${totalElements.value} page:${currentPage} list:${list.count()}"
        )
        // The argument is currentPage times 10, so page 3 sends 30.
        val data = sketchARApiKotlin.fetchChallenges(
            currentPage * 10
        )
        val totalItemsRemote = data.meta_data?.total ?: 0
        totalElements.value = totalItemsRemote
        TimberLogger.logDebug(
            "publicsource",
            "server total: ${totalElements.value} page:${currentPage} count:${data.data?.size} list:${list.count()}"
        )
        db.replaceContests(
            data,
            FeedItem.ContestKind.CHALLENGE,
            currentPage
        )
        return loadFromCache()
    }

    override fun onPageUpdated() {
        if (list.count() > 1)
            list.sortWith(EntryIdComparatorB())
    }
}
