/*
 * Pages through followee collabs for the user held in the displayed-user flow and turns them into
 * contest feed items keyed by id. loadRemote first records that user's id. If the id is missing or
 * not positive, it reports zero total and returns an empty map without calling the server.
 * Otherwise it fetches the page named by currentPage, adds the raw data to what is already held,
 * and rebuilds the map from all of it through loadFromCache. onPageUpdated then reorders the
 * shared list.
 */
package gartevo.sketchar.collab.source

import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.response.contests.ContestData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.profile.UserIdTrackingDataList
import gartevo.sketchar.server.service.SketchARApiKotlin

class UserCollabListSource(private val sketchARApiKotlin: SketchARApiKotlin, private val db: DatabaseHelper, displyedUser: MutableStateFlow<AuthData>): UserIdTrackingDataList<FeedItem.Contest>(displyedUser) {

    private var data: ArrayList<ContestData>? = arrayListOf()

    override suspend fun loadRemote(): HashMap<Long, FeedItem.Contest> {
        // A null id becomes -1, which the check below treats as no user.
        userId = displayedUser.value.id ?: -1L
        if (userId<=0){
            totalElements.value = 0
            return HashMap()
        }
        TimberLogger.info("publicsource", "server bef total: "+totalElements.value+" page:"+currentPage+" list:"+list.size)
        val response = sketchARApiKotlin.fetchFolloweeCollabs(currentPage)
        totalElements.value = response?.meta_data?.total ?: 0
        // Page 0 clears earlier results so a reload does not append to them, while later pages add
        // on.
        if(currentPage == 0) data?.clear()
        data?.addAll(response?.data ?: arrayListOf())
        TimberLogger.debug("publicsource", "server total: "+totalElements.value+" page:"+currentPage+" count:"+response?.data?.size+" list:"+list.size)
        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Contest> {
        val hashMap = HashMap<Long,FeedItem.Contest>()
        // Items without an id are dropped, and a repeated id keeps its last entry. Position adds
        // ten per current page to the index in the accumulated list, so at currentPage 2 the item
        // at index 21 gets 41. Only the first two entries are kept, and an author access level of
        // 1 or more marks the author as pro.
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
        if (list.size > 1) list.sortWith(FollowingItemComparator())
    }
}
