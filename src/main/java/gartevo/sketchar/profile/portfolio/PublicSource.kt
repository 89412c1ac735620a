/*
 * Supplies the displayed user's public entries to the list base class, one page at a time. A
 * remote load fetches the current page, records the total, replaces that page in the database and
 * then returns the cache load, so both paths build items from database rows. After a page update,
 * the list is sorted by position. Deleting an entry checks local permission and calls the API,
 * then removes the row and reloads the current page.
 */
package gartevo.sketchar.profile.portfolio

import gartevo.sketchar.shared.datalist.reloadCurrentPage
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.FeedItem.PublicEntry
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.profile.UserIdTrackingDataList
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApiKotlin

class PublicSource(
  private val sketchARApiKotlin: SketchARApiKotlin,
  private val db: DatabaseHelper,
  displayedUser: MutableStateFlow<AuthData>
) : UserIdTrackingDataList<PublicEntry>(displayedUser) {

  override suspend fun loadRemote(): HashMap<Long, PublicEntry> {
    userId = displayedUser.value.id ?: -1
    // A missing or non-positive user id gives an empty page and a total of zero, and the server is
    // not called.
    if (userId <= 0) {
      totalElements.value = 0
      return HashMap()
    }
    val published = sketchARApiKotlin.fetchEntriesByAuthor(userId, currentPage)
    totalElements.value = published.meta_data?.total ?: 0
    db.replaceContestEntries(published, currentPage)
    return loadFromCache()
  }

  override suspend fun loadFromCache(): HashMap<Long, PublicEntry> {
    userId = displayedUser.value.id ?: -1
    if (userId <= 0) return HashMap()
    val hashMap = HashMap<Long, PublicEntry>()
    // The query receives currentPage + 1, so page 0 is requested as 1.
    val c = db.getRecentEntriesByAuthor(currentPage + 1, userId)
    val items = ContestEntryDbItem.fromCursor(c)
    items.forEach {
      // Rows without an id all share the key -1, so only the last of them is kept.
      hashMap[it.id ?: -1] =
        PublicEntry(
          id = it.id ?: -1,
          imageUl = it.thumbUrl ?: it.imageUrl,
          isVideo = (it.type?.contains("Video")) ?: false,
          isWinner = it.isWinner == true,
          isNft = it.isForSale,
          isAchievement = it.isLeader == true,
          isLiked = it.isLiked == true,
          isCurrentUsers = it.authorId == Hawk.get<Long>("extra_user_id"),
          likesCount = it.likesCount ?: 0,
          viewsCount = it.viewsCount ?: 0,
          authorUserName = "",
          authorImage = "",
          position = it.position ?: 0,
        )
    }
    TimberLogger.logDebug(
      "publicsource",
      "total: ${totalElements.value} page:$currentPage hashMap:${hashMap.size} list:${list.size}"
    )
    return hashMap
  }

  override fun onPageUpdated() {
    // Sorts the accumulated list by ascending position; a list of zero or one item is left as it
    // is.
    if (list.count() > 1) list.sortWith(
      ItemComparator()
    )
  }

  suspend fun deleteElement(elementId: Long) {
    // Nothing happens if the entry is not in the local database.
    val e = ContestEntryDbItem.fromCursor(db.getEntryCursor(elementId)).firstOrNull() ?: return

    if (!AuthorisationHelper.isAuthorised()) return
    val accessLevelValue = Hawk.get<Int>("extra_access_lvl", 0)
    val extraUserId = Hawk.get<Long?>("extra_user_id", 0)
    // Users below access level 3 may delete only their own entries.
    if (accessLevelValue < 3 && extraUserId != e.authorId) return

    val response = sketchARApiKotlin.deleteContestEntry(elementId.toString())
    // an entry already missing on the server is removed locally as well
    if (response.error == null || response.error == ErrorType.NOT_FOUND) {
      db.deleteContestEntry(elementId)
      reloadCurrentPage(this)
    }
  }
}
