/*
 * Pages through archived challenge contests. loadRemote fetches one page from the server, writes
 * it to the local database under the current page number, and then rebuilds it through
 * loadFromCache, so remote and offline loads yield the same map keyed by contest id. The base
 * class supplies currentPage, list and totalElements, and onPageUpdated reorders list by position.
 */
package gartevo.sketchar.explorev3.source

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.safeSubList
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.shared.datalist.DataListSource
import gartevo.sketchar.view.DebugLog

class ChallengeArchiveListSource(
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: SketchARDatabaseHelper
) :
    DataListSource<FeedItem.Contest>() {

    override suspend fun loadRemote(): HashMap<Long, FeedItem.Contest> {
        DebugLog.d(
            "publicsource",
            "server bef total: ${totalElements.value} page:$currentPage list:" + list.size
        )
        // The argument is currentPage times 10, so page 2 passes 20.
        val data = sketchARApiKotlin.getContestsArchive(currentPage * 10)
        // A response without meta_data or total sets the count to 0.
        totalElements.value = data.meta_data?.total ?: 0
        DebugLog.d(
            "publicsource",
            "server total: ${totalElements.value} page:$currentPage count:" + data.data?.size + " list:" + list.size
        )
        // The rows are stored under currentPage so that loadFromCache reads back the same
        // page.
        db.putContests(data, DataListItem.ContestType.CHALLENGE, currentPage)
        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Contest> {
        val hashMap = HashMap<Long, FeedItem.Contest>()
        (db.getChallengesArchive(currentPage))!!.forEach {

            // Rows without an id are skipped before any entry previews are queried.
            val contestEntries = ContestEntryDbItem.toArrayList(db.getContestEntriesPreview(it.id ?: return@forEach))
            // Each preview pairs the entry id (or -1) with its thumbnail URL. It falls back to the
            // image URL when the thumbnail is null or blank, and then to an empty string. At most
            // 10 previews are kept. The contest is flagged as restricted when access_level is
            // above 0.
            hashMap[it.id ?: return@forEach] =
                FeedItem.Contest(
                    it.id ?: return@forEach, it.sort_position ?: 0, it.name ?: "",
                    FeedItem.ContestKind.CHALLENGE, System.currentTimeMillis() / 1000 - 100000, it.url ?: "",
                    contestEntries.map { ce -> (ce.id ?: -1L) to (ce.thumbUrl?.let { if (it.isNotBlank()) ce.thumbUrl else null } ?: ce.imageUrl ?: "") }
                        .safeSubList(0, 10),
                    (it.access_level ?: 0) > 0,
                    it.color
                )
        }
        DebugLog.d("publicsource", "total: ${totalElements.value} page:$currentPage hashMap:" + hashMap.size + " list:" + list.size)
        return hashMap
    }

    override fun onPageUpdated() {
        // Lists with zero or one item are left as they are.
        if (list.size > 1)
            list.sortBy { it.position }
    }

}
