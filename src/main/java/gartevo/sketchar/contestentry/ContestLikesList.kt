/*
 * Fetches one page of likes for a contest entry or a collab result and maps it into like items
 * keyed by id. loadRemote stores the response and total, then builds the map through
 * loadFromCache. The two load methods set an id and reload from page 0.
 */
package gartevo.sketchar.contestentry

import java.util.Collections
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.LikesListResponse
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class ContestLikesList(private val sketchARApiKotlin: SketchARApiKotlin) : DataListSource<FeedItem.LikeData>() {
    private var lastanswer: LikesListResponse? = null
    private var contestEntryId: Long = -1
    private var collabResultId: Long = -1

    override suspend fun loadRemote(): HashMap<Long, FeedItem.LikeData> {
        // The contest entry id wins when both ids are set, because setting one id never resets the
        // other. With neither set, this returns an empty map and leaves lastanswer and the total
        // untouched.
        lastanswer =  if (contestEntryId != -1L) sketchARApiKotlin.getLikesListForArtwork(contestEntryId, currentPage)
            else if (collabResultId != -1L) sketchARApiKotlin.getCollabLikes(collabResultId, currentPage)
            else return hashMapOf()
        totalElements.value = lastanswer?.meta_data?.total ?: 0;
        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.LikeData> {//load from local source
        val hashMap = HashMap<Long, FeedItem.LikeData>()

        lastanswer?.data?.forEach { it1 -> it1.id?.let { it2 ->
            hashMap.put(it2, FeedItem.LikeData(it2, it1.picture ?: "", it1.username ?: "",(it1.accessLevel ?: 0) >= 1)) } }
        TimberLogger.logDebug("publicsource", "total: " + totalElements.value + " page:" + currentPage + " hashMap:" + hashMap.size + " list:" + list.size)
        return hashMap
    }

    override fun onPageUpdated() {
        if (list.size > 1) Collections.sort(list, SortComparator<FeedItem.LikeData>())
    }

    public suspend fun loadByContestEntry(contestEntryId: Long) {
        this.contestEntryId = contestEntryId
        reload(0)
    }

    public suspend fun loadByCollabResult(collabResultId: Long) {
        this.collabResultId = collabResultId
        reload(0)
    }
}
