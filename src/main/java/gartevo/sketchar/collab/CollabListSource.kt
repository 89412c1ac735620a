/*
 * Pages through the collabs of the displayed user for a profile list. loadLocal fetches one page
 * from the server, stores it in the database as COLLAB contests, and then rebuilds the page from
 * the database through loadLocalFromCache. userId, currentPage, totalElements and list come from
 * ProfileSource and are shared by both loaders. loadLocalFromCache reads with whatever userId the
 * last loadLocal set.
 */
package gartevo.sketchar.collab

import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.database.table.items.ContestDbItem
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.profile.ProfileSource
import gartevo.sketchar.server.response.auth.AuthData
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.view.DebugLog

class CollabListSource(
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: SketchARDatabaseHelper,
    displyedUser: MutableStateFlow<AuthData>,
) : ProfileSource<DataListItem.Contest>(displyedUser){


    override suspend fun loadLocal():HashMap<Long,DataListItem.Contest>{
        // A missing id becomes -1, so an unknown user takes the early return below with a total of
        // 0 and no server call.
        userId = displayedUser.value.id?:-1L
        if(userId<=0){
            totalElements.value = 0
            return hashMapOf()
        }
        DebugLog.d("publicsource","server bef total: ${totalElements.value} page:$currentPage list:${list.size}")

        val response = sketchARApiKotlin.getCurrentUserCollabs(userId,currentPage)

        // A response without meta_data or total sets the total to 0.
        totalElements.value  = response.meta_data?.total?:0

        DebugLog.d("publicsource","server total: ${totalElements.value} page:$currentPage count:${response.data?.size} list:${list.size}")

        db.putContests(response, DataListItem.ContestType.COLLAB,currentPage)

        return loadLocalFromCache()

    }

    override suspend fun loadLocalFromCache():HashMap<Long,DataListItem.Contest>{

        val hashMap = HashMap<Long,DataListItem.Contest>()
        ContestDbItem.toArrayList(
            db.getCollabs(userId,currentPage+1)
        ).forEach {
            val cId = it.id
            // Collabs stored without an id are skipped and never reach the map.
            if(cId!=null) {
                val contestEntries = ContestEntryDbItem.toArrayList(db.getContestEntriesPreview(cId))
                // The timestamp is the build time. The previews keep at most the first ten
                // entries, with a missing entry id mapped to -1 and a missing url to an empty
                // string.
                hashMap[cId] = DataListItem.Contest(
                    cId,
                    it.sort_position ?: 0,
                    it.name ?: "",
                    DataListItem.ContestType.COLLAB,
                    System.currentTimeMillis(),
                    it.template_url ?: "",
                    contestEntries.map { Pair(it.id ?: -1L, it.image_url ?: "") }.safeSubList(0, 10)
                )
            }
        }

        DebugLog.d("publicsource","total: ${totalElements.value} page:$currentPage hashMap:${hashMap.size} list:${list.size}")
        return hashMap

    }

    override suspend fun deleteElement(id: Long) {
    }

    override fun sortList() {
        if (list.size > 1) {
            // Sorts ascending by position; lists of zero or one item are left as they are.
            list.sortBy { it.position }
        }
    }
}
