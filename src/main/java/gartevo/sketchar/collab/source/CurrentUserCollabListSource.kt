/*
 * Pages through the collabs authored by the user held in the displayed-user flow, building each
 * page from the local database rather than straight from the response. loadRemote sets the
 * inherited userId, fetches the current page, stores it with replaceContests and then reads the
 * rows back through loadFromCache. loadFromCache filters by that userId, so it should run after
 * loadRemote has set it. onPageUpdated reorders the merged list by position.
 */
package gartevo.sketchar.collab.source

import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.profile.UserIdTrackingDataList
import gartevo.sketchar.server.service.SketchARApiKotlin

class CurrentUserCollabListSource(
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper,
    displyedUser: MutableStateFlow<AuthData>,
) : UserIdTrackingDataList<FeedItem.Contest>(displyedUser) {

    override suspend fun loadRemote(): HashMap<Long, FeedItem.Contest> {
        // A missing id becomes -1 and falls into the non-positive check below.
        userId = displayedUser.value.id ?: -1
        // Without a positive user id the total is reset to zero and an empty map is returned, with
        // no server or database call.
        if (userId <= 0) {
            totalElements.value = 0
            return hashMapOf()
        }

        TimberLogger.log("publicsource", "server bef total: ${totalElements.value} page:$currentPage list:${list.size}")

        val responseContest = sketchARApiKotlin.getCollabsPage(
            userId = userId,
            page = currentPage,
        )
        totalElements.value = responseContest.meta_data?.total ?: 0
        TimberLogger.log("publicsource", "server total: ${totalElements.value} page:$currentPage count:${responseContest.data?.size} list:${list.size}")

        // Writing the page before reading it back means the returned map reflects the database
        // contents.
        db.replaceContests(responseContest, FeedItem.ContestKind.COLLAB, currentPage)

        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Contest> {
        val hashMap = hashMapOf<Long, FeedItem.Contest>()
        // Reads all pages loaded so far, not only the current one: the LIMIT grows by ten per
        // page, so currentPage 2 returns at most 30 rows in sort_position order.
        val cursor = db.readableDatabase.query(
            "contests", null,
            "contest_type == ? AND author_id == ? ",
            arrayOf(
                "collab",
                userId.toString(),
            ),
            null, null, "sort_position ASC LIMIT ${((currentPage + 1) * 10)}"
        )
        val contests = ContestDbItem.fromCursor(cursor)
        for (contest in contests) {
            // Contests without an id are skipped, and each kept contest costs one more query for
            // its preview entries.
            contest.id?.let { contestId ->
                val entriesWutimages = db.getPreviewEntries(contest.id!!)
                val items = ContestEntryDbItem.fromCursor(entriesWutimages)
                // endDate is the time of reading, not a stored value.
                val item = FeedItem.Contest(
                    id = contestId,
                    position = contest.sort_position ?: 0,
                    name = contest.name ?: "",
                    type = FeedItem.ContestKind.COLLAB,
                    endDate = System.currentTimeMillis(),
                    imageUrl = contest.template_url ?: "",
                    previewList = CollabListTrimmer.takeFirst(10,
                        items.map {
                            (it.id ?: -1L) to (it.imageUrl ?: "")
                        } as ArrayList<Pair<Long, String>>
                    ),
                    likesCount = contest.likes_count,
                    participantsCount = contest.participants_count,
                    authorName = contest.author_name,
                )
                hashMap[contestId] = item
            }
        }

        TimberLogger.log("publicsource", "total: ${totalElements.value} page:$currentPage hashMap:${hashMap.size} list:${list.size}")

        return hashMap
    }

    override fun onPageUpdated() {
        if (list.size > 1) {
            list.sortWith(CurrentUserItemComparator())
        }
    }
}
