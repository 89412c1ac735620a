/*
 * Supplies contest items to a data list: loadLocal fetches active challenges from the server,
 * records the server total, stores them through the database helper and then rebuilds items from
 * the cache. loadLocalFromCache reads the current page, orders it by start time, newest first, and
 * maps each challenge into an id-keyed Contest item with entry previews. sortList then orders the
 * shared list by position.
 */
package gartevo.sketchar.contests.source

import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.explorev3.source.safeSubList
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.datalist.DataListSource
import gartevo.sketchar.view.DebugLog

class ChallengeListSource(val sketchARApiKotlin: SketchARApiKotlin,
                          val db: SketchARDatabaseHelper): DataListSource<DataListItem.Contest>() {


    // Refreshes the active challenges from the server into the database, then reads them back from the cache.
    override suspend fun loadLocal(): HashMap<Long, DataListItem.Contest> {

        DebugLog.d("publicsource" ,"server bef total: ${totalElements.value} page:$currentPage list:${list.size}")
        var response = sketchARApiKotlin.getActiveChallenge()
        // A missing meta_data or total sets the total to 0.
        totalElements.value = response.meta_data?.total ?: 0
        DebugLog.d("publicsource" ,"server total: ${totalElements.value} page:$currentPage count:${response.data?.size} list:${list.size}")
        // Storing must come before the cache read so that the returned items reflect this
        // response.
        db.putChallenges(response)

        return loadLocalFromCache()

    }

    override suspend fun loadLocalFromCache(): HashMap<Long, DataListItem.Contest> {
        val tempHasMap = HashMap<Long, DataListItem.Contest>()
        val challenges = db.getChallenges(currentPage)
        if (challenges.size > 1) {
            challenges.sortByDescending { it.starts_at }
        }

        challenges.forEach {
            // Challenges without an id are skipped because the result map is keyed by id.
            if (it.id == null)
                return@forEach

            val entries = ContestEntryDbItem.toArrayList(db.getContestEntriesPreview(contestId = it.id!!))

            // Each pair holds the entry id, or -1 if null, and the thumb URL, falling back to the
            // image URL or "" when the thumb is null or blank; safeSubList then trims the list to
            // the range 0 to 10.
            val preview = safeSubList(entries.map { it -> Pair(it.id?: -1,
                if(it.thumb_url.isNullOrBlank()) {it.image_url?: ""} else {it.thumb_url!!}) },0 ,10)

            // A repeated id overwrites the earlier item. A null access level counts as 0, so only
            // a positive level sets the flag.
            tempHasMap.put(it.id!!, DataListItem.Contest(it.id!!, it.sort_position?:0,
                it.name ?: "",
                DataListItem.ContestType.COLLAB,
                it.ends_at, it.url ?: "",
                preview,
                (it.access_level?:0) > 0, it.color))

        }

        DebugLog.d("publicsource" ,"total: ${totalElements.value} page:$currentPage hashMap:${tempHasMap.size} list:${list.size}")
        return tempHasMap
    }


    /**
     * Orders ascending by position, so a null sort_position, stored as 0, comes first.
     */
    override fun sortList() {
        if(list.size > 1) {
            list.sortBy { it.position }
        }
    }

    override suspend fun deleteElement(id: Long) {
    }



}
