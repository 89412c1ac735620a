/*
 * Supplies one contest's entries as a paged, sorted list of public feed items. loadRemote fetches
 * a page from the API, saves it to the database and merges it into localCache keyed by entry id.
 * loadFromCache then refreshes liked state and counts from the database, but only for ids already
 * in localCache. Both return a copy of the cache. onPageUpdated reorders the inherited list by
 * likes or by position, depending on the tab, and deleteElement removes an entry on the server and
 * locally before reloading.
 */
package gartevo.sketchar.onecollab

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class CollabSource(private val sketchARApiKotlin: SketchARApiKotlin,
                   private val db: DatabaseHelper,
                   private val contestId: Long,
                   private val sortBy: CollabViewModel.CollabTab) : DataListSource<FeedItem.PublicEntry>()
{
    /**
     * Holds entries from every page fetched so far, keyed by id, and is emptied whenever page 0 is
     * fetched so a fresh load drops old items.
     */
    private val localCache = HashMap<Long, FeedItem.PublicEntry>()

    override suspend fun loadRemote(): HashMap<Long, FeedItem.PublicEntry> {
        if (currentPage == 0) localCache.clear()

        val order = when(sortBy)
        {
            // MostLiked asks the server to order by likes, and every other tab uses the
            // publish-time order.
            CollabViewModel.CollabTab.MostLiked -> "-likes"
            else -> "-published_at"
        }
        val response = sketchARApiKotlin.getContestEntries(contestId.toString(), currentPage, order)
        totalElements.value = response.meta_data?.total ?: 0
        db.replaceContestEntries(response, currentPage)
        response.data?.forEachIndexed { index, contestEntry ->
            val id = contestEntry.id ?: -1L
            val photo = contestEntry.media?.firstOrNull()
            // The preview uses the thumbnail and falls back to the full image when the thumbnail
            // is null or blank.
            val collabPreviewUrl =  photo?.thumbUrl.takeUnless { it.isNullOrBlank() } ?: photo?.imageUrl
            // Position assumes ten entries per page, so index 3 on page 2 gives 23. A null access
            // level counts as 0, which is not pro.
            localCache[id] = FeedItem.PublicEntry(
                id, collabPreviewUrl, photo?.imageUrl, photo?.type?.contains("Video") == true,
                contestEntry.winner == true || contestEntry.challenge_winner,
                !contestEntry.contract.isNullOrEmpty() || !contestEntry.market_url.isNullOrEmpty(),
                false, contestEntry.is_liked == true,
                contestEntry.author?.id == Hawk.get("extra_user_id") ,
                contestEntry.likes_count ?: 0, contestEntry.views_count ?: 0,
                contestEntry.author?.username ?: "", contestEntry.author?.picture ?: "",
                position = index + currentPage*10,isAuthorPro = contestEntry.author?.accessLevel?:0>=1)
        }
        TimberLogger.logDebug("publicsource", "parseServer total: ${totalElements.value} page:$currentPage localCache:${localCache.size}")
        return HashMap(localCache)
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.PublicEntry> {
        val cursor = db.getEntriesByContest(contestId)
        val list = ContestEntryDbItem.fromCursor(cursor)
            .filter { localCache.containsKey(it.id) }
        list.forEach {
            val id = it.id ?: -1L
            localCache[id]?.run {
                // Only the liked state and the like and view counts come from the database, and
                // all other fields are kept from the remote entry.
                localCache[id] = FeedItem.PublicEntry(
                    this.id, imageUl, fullImageUrl, isVideo, isWinner, isNft,
                    isAchievement, it.isLiked == true, this.isCurrentUsers,
                    it.likesCount ?: 0,
                    it.viewsCount ?: 0, authorUserName, authorImage,
                    position = this.position, isAuthorPro = this.isAuthorPro)
            }
        }
        TimberLogger.logDebug("publicsource", "loadFromCache total: ${totalElements.value} page:$currentPage localCache:${localCache.size} list:${this.list.size}")
        return HashMap(localCache)
    }

    override fun onPageUpdated() {
        when(sortBy)
        {
            // A list with zero or one item is left unsorted.
            CollabViewModel.CollabTab.MostLiked -> if(list.size>1) list.sortWith(LikesComparator())
            else -> if(list.size>1) list.sortWith(LatestComparator())
        }
    }

    suspend fun deleteElement(id: Long) {
        val entry = ContestEntryDbItem.fromCursor(db.getEntryCursor(id)).firstOrNull() ?: return
       // only moderators (access level 3+) or the entry's author may delete it
       if (AuthorisationHelper.isAuthorised() &&
           (Hawk.get("extra_access_lvl", 0) > 2 || Hawk.get("extra_user_id", 0L) == entry.authorId)){
            val response = sketchARApiKotlin.deleteContestEntry(id.toString())
            if (response.error == null) {
                db.deleteContestEntry(id)
                reload()
            } else if (response.error == ErrorType.NOT_FOUND) {
                db.deleteContestEntry(id)
                reload()
            }

        }
    }
}
