/*
 * Loads, page by page, the users who liked a contest entry or a collab result and turns each reply
 * into LikeData items keyed by like id. A setter stores the target id and calls reload(0).
 * loadLocal then queries the API for currentPage, keeps the reply in lastanswer and updates
 * totalElements. loadLocalFromCache rebuilds the map from that stored reply.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.server.response.contests.LikesListResponse
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.datalist.DataListSource
import gartevo.sketchar.view.DebugLog

class ContestEntryLikeListSource(val sketchARApiKotlin: SketchARApiKotlin) : DataListSource<DataListItem.LikeData>() {
    /**
     * -1 means unset. When both ids are set, loadLocal uses the contest entry id.
     */
    var contestEntryId= -1L
    var collabResultId= -1L
    var lastanswer: LikesListResponse? = null

    suspend fun setContestEntry(contestEntryId: Long) {
        this.contestEntryId=contestEntryId
        reload(0)
    }
    suspend fun setCollabResult(id: Long) {
        collabResultId=id
        reload(0)
    }
    override fun sortList() {
        if (list.size > 1)
            list.sortBy { it.id }
    }

    override suspend fun deleteElement(id: Long) {
        // Likes cannot be deleted from this list
    }
    override suspend fun loadLocal(): HashMap<Long, DataListItem.LikeData> {
        if (contestEntryId == -1L) {
            if (collabResultId == -1L)
                // With neither id set, nothing is fetched, and lastanswer and totalElements keep
                // their previous values.
                return hashMapOf<Long, DataListItem.LikeData>()
            else
                lastanswer = sketchARApiKotlin.getCollabResultLikes(collabResultId,currentPage)
        }
        else
            lastanswer = sketchARApiKotlin.getLikesListForArtwork(contestEntryId,currentPage)
        // A missing reply or missing meta_data gives a total of 0.
        totalElements.value = lastanswer?.meta_data?.total ?: 0
        return loadLocalFromCache()
    }

    override suspend fun loadLocalFromCache(): HashMap<Long, DataListItem.LikeData> {
        val hashMap= hashMapOf<Long, DataListItem.LikeData>()
        // Entries with a null id are skipped. If an id repeats, the last entry's picture and
        // username win.
        lastanswer?.data?.forEach { entry ->
            entry.id?.let {
                hashMap[it]= DataListItem.LikeData(id=it, entry.picture, entry.username)
            }
        }
        DebugLog.d("publicsource","total: ${totalElements.value} page:${currentPage} hashMap:${hashMap.size} list:${list.size}")
        return hashMap
    }
}
