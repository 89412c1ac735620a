/*
 * Loads a contest's entries page by page, sorted according to the selected tab, and exposes them
 * as a map of entries keyed by id. loadLocal fetches the base class's currentPage from the server,
 * updates totalElements, and writes the page into the database. It then rebuilds the map from the
 * database cache. deleteElement checks permissions, deletes on the server, removes the local row
 * and reloads.
 */
package gartevo.sketchar.collab.main

import com.orhanobut.hawk.Hawk

import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.datalist.DataListSource
import gartevo.sketchar.view.DebugLog

class CollabSource (
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: SketchARDatabaseHelper,
    val contestId: Long,
    val sortBy: CollabViewModel.CollabTabs,
) : DataListSource<DataListItem.PublicEntry>() {

    override suspend fun loadLocal(): HashMap<Long, DataListItem.PublicEntry> {
        val contestEntryListResponse = sketchARApiKotlin.getСontestEntryList( contestId.toString(), currentPage, sortBy.toSortBy())
        // If meta_data or total is missing, the count becomes 0.
        totalElements.value = contestEntryListResponse.meta_data?.total?: 0
        db.putContestEntriesByUser(contestEntryListResponse, currentPage)
        // This returns every cached entry for the contest, not only the page just fetched.
        return loadLocalFromCache()
    }

    /**
     * Latest and MostLiked map to descending keys, marked by the leading minus. Any other tab
     * falls back to publication date.
     */
    fun CollabViewModel.CollabTabs.toSortBy(): String = when(this) {
       CollabViewModel.CollabTabs.Latest -> "-published_at"
       CollabViewModel.CollabTabs.MostLiked ->  "-likes"
        else -> "-published_at"
    }

    override suspend fun deleteElement(id: Long) {
        // The entry must already be cached, because indexing [0] on an empty result throws.
        val contestEntryItem = ContestEntryDbItem.toArrayList(db.getContestEntry(id))[0]

        if(!AuthorisationHelper.getAuthorised())
            return
        val accessLvl = Hawk.get("extra_access_lvl", 0)

        // Access level 3 or higher may delete any entry. Below that, only the author may, so a
        // level 1 user whose id differs from author_id returns without a request.
        if(accessLvl < 3 && Hawk.get("extra_user_id", 0L) != contestEntryItem.author_id)
            return


        val response = sketchARApiKotlin.deleteContestEntry(id.toString())
        if(response.error == null) {
            db.deleteEntry(id)
            reload()
        }
        else if(response.error == ErrorCode.NOT_FOUND) {
            db.deleteEntry(id)
            reload()
        }
    }

    /**
     * Entries with a null id are keyed -1, so several of them collapse into one map slot.
     */
    override suspend fun loadLocalFromCache(): HashMap<Long, DataListItem.PublicEntry> =
        ContestEntryDbItem.toArrayList(db.getContestEntries(contestId)).associateTo(HashMap()) {
            (it.id ?: -1L) to DataListItem.PublicEntry(
                id = it.id ?: -1,
                url = it.thumb_url ?: it.image_url,
                imageUrl = it.image_url,
                isVideo = it.type?.contains("Video") ?: false,
                isWinner = it.is_winner == true,
                isNft = it.isNft,
                isLeader =  it.is_leader == true,
                isLiked = it.is_liked == true,
                isMine = it.author_id == Hawk.get("extra_user_id"),
                likes = it.likes_count ?: 0,
                views = it.views_count ?: 0,
                "",
                "",
                position = it.position?: 0
            )
        }.also {
            DebugLog.d("publicsource", "total: ${totalElements.value} page:${currentPage} hashMap:${it.size} list:${list.size}")
        }

    override fun sortList() {
        if(list.size > 1)
            // Sorts ascending by position. Entries with a null position were mapped to 0, so they
            // sort first.
            list.sortBy { it.position }
    }
}
