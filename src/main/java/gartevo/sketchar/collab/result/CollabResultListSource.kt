/*
 * Pages one collab's results from the server into a Room cache and rebuilds the list from that
 * cache: loadRemote fetches the current page, updates the total, stores the rows and returns
 * everything cached so far; onPageUpdated sorts the list; deleteElement removes one result on the
 * server and locally.
 */
package gartevo.sketchar.collab.result

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.room.SketchARDatabase
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class CollabResultListSource(
    private val collabId : Long,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db : SketchARDatabase,
) : DataListSource<FeedItem.PublicEntry>() {

    private val collabResultDao = db.getCollabResultDao()

    override suspend fun loadRemote(): HashMap<Long, FeedItem.PublicEntry> {

        val resp = sketchARApiKotlin.loadCollabResultList(collabId, currentPage)

        totalElements.value = resp.meta_data?.total ?: 0


        // Page zero is a fresh load, so this collab's stale rows are dropped before the new ones
        // are saved; later pages add to them.
        if(currentPage == 0){
            collabResultDao.deleteByContestId(collabId)
        }

        collabResultDao.insertAll(resp)
        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.PublicEntry> {
        val hashMap : HashMap<Long, FeedItem.PublicEntry> = HashMap<Long, FeedItem.PublicEntry>()

        val resp = collabResultDao.getByContestId(collabId)

        // Rows with a null id are skipped and a repeated id keeps the last row; author fields stay
        // empty and the winner, NFT and achievement flags are always false.
        for(item in resp){
            val id = item.id ?: continue
            hashMap[id] = FeedItem.PublicEntry(
                id = id.toLong(),
                imageUl = item.image_url,
                fullImageUrl = null,
                isVideo = item.video_url != null,
                isWinner = false,
                isNft = false,
                isAchievement = false,
                isLiked = item.liked,
                isCurrentUsers = item.author_id == Hawk.get<Long>("extra_user_id"),
                likesCount = item.likes?:0,
                viewsCount = item.views?:0,
                authorUserName = "",
                authorImage = "",
                authorVerification = null,
                authorFollowed = null,
                position = item.position ?: 0
                )
        }

        val total = totalElements.value
        val list1Size = hashMap.size
        val list2Size = list.size
        TimberLogger.logDebug("collabresultsource", "total: $total page:$currentPage hashMap:$list1Size list:$list2Size")
        return hashMap
    }

    override fun onPageUpdated() {
        // Ordered by position, highest first.
        if(list.size > 1){
            list.sortWith(ResultComparator())
        }
    }

    /**
     * The row is read before the auth check; users below access level 3 may delete only their own
     * results, and a missing cached row also stops them because the stored id never equals null.
     */
    suspend fun deleteElement(videoId: Long) {
        val element = collabResultDao.getById(videoId)
        if (!AuthorisationHelper.isAuthorised())
            return

        val access_lvl = Hawk.get("extra_access_lvl", 0)
        if (access_lvl < 3) {
            if (Hawk.get(
                    "extra_user_id",
                    0L
                ) != element?.author_id
            ) {
                return
            }
        }
        val resp = sketchARApiKotlin.deleteCollabResult(videoId)

        // NOT_FOUND is handled like success since the result is already gone on the server; other
        // errors leave the cache unchanged.
        if(resp.error == null){
            collabResultDao.deleteById(videoId)
            reload()
        } else if (resp.error == ErrorType.NOT_FOUND){
            collabResultDao.deleteById(videoId)
            reload()
        }
    }
}
