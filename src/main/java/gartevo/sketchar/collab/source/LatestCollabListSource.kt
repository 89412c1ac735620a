/*
 * Pages through the latest collabs from the server and turns them into contest feed items keyed by
 * id. loadRemote fetches the page named by currentPage, adds its raw data to what is already held,
 * and calls loadFromCache, which rebuilds the map from everything held so far. onPageUpdated then
 * reorders the shared list by position.
 */
package gartevo.sketchar.collab.source

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.ContestData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class LatestCollabListSource(private val sketchARApiKotlin: SketchARApiKotlin, private val db: DatabaseHelper): DataListSource<FeedItem.Contest>() {

    private var data: ArrayList<ContestData>? = arrayListOf()

    override suspend fun loadRemote(): HashMap<Long, FeedItem.Contest> {
        TimberLogger.info("publicsource", "server bef total: "+totalElements.value+" page:"+currentPage+" list:"+list.size)
        val response = sketchARApiKotlin.getLatestCollabs(currentPage,"-created_at")
        // A missing response or missing meta data counts as zero total elements.
        totalElements.value = response?.meta_data?.total ?: 0
        // Page 0 starts over, so a refresh replaces old results instead of appending to them.
        if(currentPage == 0) data?.clear()
        data?.addAll(response?.data ?: arrayListOf())
        TimberLogger.debug("publicsource", "server total: "+totalElements.value+" page:"+currentPage+" count:"+response?.data?.size+" list:"+list.size)
        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Contest> {
        val hashMap = HashMap<Long,FeedItem.Contest>()
        // Items with no id are skipped. Position is the index in the accumulated list plus ten per
        // current page, so at currentPage 1 the item at index 12 gets 22. The image prefers a
        // non-blank template URL over the background image, and only the first two entries are
        // kept.
        data?.forEachIndexed { index, it ->
            it.id?.toLong()?.let { id ->
                hashMap[id] = FeedItem.Contest(
                    id,
                    index+currentPage*10,
                    it.name ?: "",
                    FeedItem.ContestKind.COLLAB,
                    System.currentTimeMillis(),
                    it.template_url?.takeIf { url -> !url.isBlank() } ?: it.background_image_url ?: "",
                    // each entry id paired with the thumbnail (or image) of its first media
                    it.entries?.map { entry ->
                        Pair(entry.id ?: -1L, entry.media?.firstOrNull()?.thumbUrl ?: entry.media?.firstOrNull()?.imageUrl ?: "")
                    }?.take(2) ?: emptyList(),
                    likesCount = it.likes_count,
                    participantsCount = it.participants_count,
                    authorName = it.author?.name,
                    isAuthorPro = (it.author?.accessLevel ?: 0) >= 1
                )
            }
        }
        TimberLogger.debug("publicsource", "total: "+totalElements.value+" page:"+currentPage+" hashMap:"+hashMap.size+" list:"+list.size)
        return hashMap
    }

    override fun onPageUpdated() {
        if (list.size > 1) list.sortWith(LatestCollabComparator())
    }
}
