/*
 * Supplies contest feed items to a paged DataListSource. loadRemote fetches position contests,
 * stores them in the local database for the current page and then builds its result from that
 * cache. loadFromCache picks up to three leading contests, first from the favourite categories
 * saved in Hawk and then from the challenges list, queries them in that order, appends the
 * remaining non-challenge contests and maps every row to a FeedItem.Contest keyed by id.
 * onPageUpdated then re-sorts the shared list by position, because the returned map keeps no
 * order.
 */
package gartevo.sketchar.explorev3.source

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class CategoryListSource(
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper
) : DataListSource<FeedItem.Contest>() {

    /**
     * The total is stored before the rows are replaced, and the returned map is read back from the
     * database, so the result reflects the stored rows rather than the raw response.
     */
    public override suspend fun loadRemote(): HashMap<Long, FeedItem.Contest> {
        TimberLogger.logDebug("publicsource", "server bef total: ${totalElements.value} page:${currentPage} list:${list.size}")
        val response = sketchARApiKotlin.getPositionContests()
        // A missing meta_data or total counts as 0.
        totalElements.value = response.meta_data?.total ?: 0
        TimberLogger.logDebug("publicsource", "server total: ${totalElements.value} page:${currentPage} count:${response.data?.size} list:${list.size}")
        // Rows are stored under the COLLAB kind for currentPage, while the items built from the
        // cache below are all typed CONTEST.
        db.replaceContests(response, FeedItem.ContestKind.COLLAB, currentPage)
        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Contest> {

        val entities = HashMap<Long, FeedItem.Contest>()
        TimberLogger.logDebug("getContestsForFeed", "start")
        val contestsCursor = db.getChallengesCursor()
        var cursorItems = ContestDbItem.fromCursor(contestsCursor)
        // With no challenge rows, theme picking is skipped and the challenges cursor is read again
        // in the else branch.
        if (cursorItems.size > 0) {
            val themeIds = ArrayList<String>()

            // Each saved category adds only the first contest found for its theme, and categories
            // with no match are skipped; ids are not checked for repeats here, so two categories
            // can add the same id.
            if (Hawk.contains("onboarding_extra_favourite_categories")) {
                TimberLogger.logDebug("getContestsForFeed", "favourite categories is here")
                val favouriteCategories: ArrayList<Long> = Hawk.get("onboarding_extra_favourite_categories")
                TimberLogger.logDebug("getContestsForFeed", favouriteCategories.toString())
                for (category in favouriteCategories){
                    val cursor = db.getContestsByTheme(category)
                    val found = ContestDbItem.fromCursor(cursor)
                    if (found.size > 0) {
                        TimberLogger.logDebug("getContestsForFeed", "adding ${found[0].name} ${found[0].themes_ids} for theme $category")
                        themeIds.add(found[0].id.toString())
                    } else {
                        TimberLogger.logDebug("getContestsForFeed", "not found anything for $category")
                    }
                }
            }

            // Tops the picks up to three from the challenges list in cursor order, skipping ids
            // already chosen. Example: favourites gave [12] and challenges are 12, 7, 9, 4, so 12
            // is skipped and 7 and 9 are added, giving [12, 7, 9]. The loop also stops when the
            // list runs out, so fewer than three may remain.
            if (themeIds.size < 3) {
                var counter = 0
                TimberLogger.logDebug("getContestsForFeed", "adding randoms ")
                while (!(themeIds.size == 3) && cursorItems.size > counter) {
                    // A challenge row with a null id throws here.
                    val id = cursorItems[counter].id!!
                    TimberLogger.logDebug("getContestsForFeed", "adding random $id")
                    if (!themeIds.contains(id.toString())) {
                        themeIds.add(id.toString())
                    }
                    counter++
                }
            }

            // Only with at least three picks is cursorItems replaced by the query result;
            // otherwise the full challenges list is kept. Picks beyond the third are not used.
            if (themeIds.size >= 3) {

                // Each *_theme column is 1 when the row's _id equals that parameter, so sorting
                // them descending puts the first pick first, then the second, then the third.
                // sort_position breaks any remaining ties, and the WHERE clause limits rows to the
                // three picks.
                val sql = (
                        "SELECT *," +
                                "_id" +
                                " = ? " +
                                " as " +
                                "first_theme, " +
                                "_id" +
                                " = ? " +
                                " as " +
                                "second_theme, " +
                                "_id" +
                                " = ? " +
                                " as " +
                                "third_theme " +
                                " FROM " +
                                "contests" +
                                " WHERE " +
                                "_id" +
                                " = ? " +
                                " OR " +
                                "_id" +
                                " = ? " +
                                " OR " +
                                "_id" +
                                " = ? " +
                                " ORDER BY first_theme DESC,second_theme DESC,third_theme DESC,sort_position"
                        )

                TimberLogger.logDebug("getContestsForFeed", "result sql: $sql with args:${themeIds.toString()}")
                val selectionArgs = ArrayList<String>()
                // The three ids are bound twice in the same order: first for the flag columns in
                // the SELECT list, then for the WHERE clause, matching the six placeholders by
                // position.
                selectionArgs.add(themeIds[0])
                selectionArgs.add(themeIds[1])
                selectionArgs.add(themeIds[2])
                selectionArgs.add(themeIds[0])
                selectionArgs.add(themeIds[1])
                selectionArgs.add(themeIds[2])
                val selectionArgsArray = selectionArgs.toTypedArray()
                val themeContestsCursor = db.readableDatabase.rawQuery(sql, selectionArgsArray)
                cursorItems = ContestDbItem.fromCursor(themeContestsCursor)
            }

        } else  {
            cursorItems = ContestDbItem.fromCursor(db.getChallengesCursor())
        }

        // Also append every other non-challenge contest that is not listed yet, except id 30
        val contests = ContestDbItem.fromCursor(db.getChallengesCursor())
        val contestsList = ArrayList<ContestDbItem>()
        for (contest in contests) {
            if (cursorItems.firstOrNull { it.id == contest.id } == null)
                // Only false passes, so rows with a null is_challenge are left out too.
                if (contest.is_challenge == false)
                    contestsList.add(contest)
        }
        contestsList.removeIf { it.id == 30L }

        // Appended contests follow the picked ones, but the HashMap built below drops this order.
        cursorItems.addAll(contestsList)
        for (item in cursorItems) {
            // Rows without an id produce no item.
            item.id?.let { id ->
                val previewEntries = ContestEntryDbItem.fromCursor(db.getPreviewEntries(id))
                // endDate is 100000 seconds before the current time. The cover is the first
                // preview entry's thumbnail, or its full image when the thumbnail is blank, and
                // empty text when neither exists. previewList makes the same choice per entry,
                // uses -1 for a missing id and keeps at most ten.
                val contest = FeedItem.Contest(
                    id = id,
                    position = item.sort_position ?: 0,
                    name = item.name ?: "",
                    type = FeedItem.ContestKind.CONTEST,
                    endDate = (System.currentTimeMillis() / 1000) - 100000,
                    imageUrl = previewEntries.getOrNull(0)?.let {
                        (if (it.thumbUrl.isNullOrBlank()) {
                            it.imageUrl
                        } else {
                            it.thumbUrl
                        }) ?: ""
                    } ?: "",
                    previewList = (previewEntries.map { entry ->
                        Pair(
                            entry.id ?: -1L, if (entry.thumbUrl.isNullOrBlank()) {
                                entry.imageUrl
                            } else {
                                entry.thumbUrl
                            }
                                    ?: ""
                        )
                    } as ArrayList<Pair<Long, String>>).takeTopTen()
                )
                // A later row with the same id replaces the earlier item.
                entities.put(id, contest)
            }
        }
        TimberLogger.logDebug("publicsource", "total: ${totalElements.value} page:${currentPage} hashMap:${entities.size} list:${list.size}")
        return entities
    }

    /**
     * Re-sorts the accumulated list by ascending position, where a null sort_position was stored
     * as 0; lists of zero or one item are left alone.
     */
    override fun onPageUpdated() {
        if (list.size > 1)
            list.sortWith(EntryIdComparator())
    }
}
