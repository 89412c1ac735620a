/*
 * Fetches public collab contests page by page from the API with sort "-likes" and keeps every
 * fetched ContestData in one growing list. loadRemote records the server total, clears the list on
 * page 0, appends the page, then calls loadFromCache, which rebuilds a map of FeedItem.Contest
 * keyed by contest id from the whole list. onPageUpdated reorders the shared list with
 * MostLikedCollabComparator once it holds two or more items.
 */
package gartevo.sketchar.collab.source

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.ContestData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class PublicContestSource(
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper
) : DataListSource<FeedItem.Contest>() {

    private var data: ArrayList<ContestData>? = arrayListOf()

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Contest> {
        val hashMap = hashMapOf<Long, FeedItem.Contest>()
        // Contests without an id are skipped, and a repeated id keeps the later one. Position is
        // currentPage * 10 plus the index in the whole accumulated list, so page 1, index 2 gives
        // 12. The image falls back from a non-blank template_url to background_image_url to an
        // empty string, and at most two entries become previews.
        data?.forEachIndexed { index, contestData ->
            contestData.id?.let { id ->
                hashMap[id.toLong()] = FeedItem.Contest(
                    id = id.toLong(),
                    position = currentPage * 10 + index,
                    name = contestData.name ?: "",
                    type = FeedItem.ContestKind.COLLAB,
                    endDate = System.currentTimeMillis(),
                    imageUrl = contestData.template_url?.ifBlank { contestData.background_image_url }
                        ?: contestData.background_image_url ?: "",
                    previewList = contestData.entries?.map {
                        (it.id ?: -1L) to (it.media?.firstOrNull()?.thumbUrl ?: it.media?.firstOrNull()?.imageUrl ?: "")
                    }?.take(2) ?: listOf(),
                    likesCount = contestData.likes_count,
                    participantsCount = contestData.participants_count,
                    authorName = contestData.author?.name,
                    isForPro = (contestData.author?.accessLevel ?: 0) >= 1
                )
            }
        }
        TimberLogger.logDebug(
            "publicsource",
            "total: ${totalElements.value} page:$currentPage hashMap:${hashMap.size} list:${list.size}"
        )
        return hashMap
    }

    override suspend fun loadRemote(): HashMap<Long, FeedItem.Contest> {
        TimberLogger.logDebug(
            "publicsource",
            "server bef total: ${totalElements.value} page:$currentPage list:${list.size}"
        )
        return sketchARApiKotlin.getPublicContests(
            page = currentPage,
            sort = "-likes"
        ).let { contestsRemote ->
            totalElements.value = contestsRemote?.meta_data?.total ?: 0
            // Page 0 is a fresh load, so contests from earlier pages are dropped.
            if (currentPage == 0) {
                data?.clear()
            }
            data?.addAll(contestsRemote?.data ?: listOf())
            TimberLogger.logDebug(
                "publicsource",
                "server total: ${totalElements.value} page:$currentPage count:${contestsRemote?.data?.count()} list:${list.size}"
            )
            loadFromCache()
        }
    }

    override fun onPageUpdated() {
        if (list.count() > 1) {
            list.sortWith(MostLikedCollabComparator())
        }
    }
}
