/*
 * Supplies the followed-users feed for the displayed user. A remote load fetches a page of
 * followed contest entries, records the total, flags every returned author as followed, writes the
 * page to the database and rereads it through loadFromCache. Both loads first copy the displayed
 * user's id into userId and return an empty map when that id is missing or not positive.
 */
package gartevo.sketchar.explorev3.source

import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.profile.UserIdTrackingDataList
import gartevo.sketchar.server.service.SketchARApiKotlin

class FollowSource(
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper,
    displayedUser: MutableStateFlow<AuthData>,
) : UserIdTrackingDataList<FeedItem.PublicEntry>(
    displayedUser
) {

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.PublicEntry> {
        userId = displayedUser.value.id ?: -1
        if (userId <= 0) return HashMap()
        val hashMap = HashMap<Long, FeedItem.PublicEntry>()
        // The database is read at page currentPage + 1, while loadRemote sends currentPage itself
        // to the API.
        db.getContestEntriesForFollowFeed(currentPage + 1).forEach {
            // All entries without an id land on key -1, so only the last of them survives; a
            // repeated id likewise overwrites the earlier entry.
            val id = it.id ?: -1
            hashMap[id] = FeedItem.PublicEntry(
                id = it.id ?: -1,
                imageUl = it.thumbUrl?.takeIf { it.isNotBlank() } ?: it.imageUrl ?: "",
                fullImageUrl = it.imageUrl,
                isVideo = it.type?.contains("Video") ?: false,
                isWinner = it.isWinner == true,
                isNft = it.isForSale,
                isAchievement = it.isLeader == true,
                isLiked = it.isLiked == true,
                isCurrentUsers = it.authorId?.toString() == Hawk.get<String>("extra_user_id"),
                likesCount = it.likesCount ?: 0,
                viewsCount = it.viewsCount ?: 0,
                authorUserName = it.authorUsername ?: "",
                authorImage = it.authorPic,
                authorVerification = it.isVerified,
                authorFollowed = it.authorFollowed,
                position = it.position ?: 0,
            )
        }
        TimberLogger.logDebug(
            "publicsource",
            "total: ${totalElements.value} page:${currentPage} hashMap:${hashMap.size} list:${list.size}"
        )
        return hashMap
    }

    override suspend fun loadRemote(): HashMap<Long, FeedItem.PublicEntry> {
        userId = displayedUser.value.id ?: -1
        if (userId <= 0) {
            // The total is reset to 0 so that the count matches the empty result returned for a
            // missing user.
            totalElements.value = 0
            return HashMap()
        }
        val data = sketchARApiKotlin.fetchFollowedContestEntries(
            currentPage
        )
        totalElements.value = data.meta_data?.total ?: 0
        data.data?.let {
            it.forEach {
                // Every fetched author is marked followed before the page is saved; entries with
                // no author are left unchanged.
                it.author?.followed = true
            }
        }
        db.replaceContestEntries(
            data,
            true,
            currentPage
        )
        return loadFromCache()
    }

    override fun onPageUpdated() {
        if (list.count() > 1)
            list.sortWith(KeyComparator())
    }
}
