package gartevo.sketchar.contestlist

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.printDebug
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.explorev3.source.ListSlicer
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class ContestListLoader(
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper
) : DataListSource<FeedItem.Contest>() {

    override suspend fun loadRemote(): HashMap<Long, FeedItem.Contest> {
        "publicsource" printDebug "server bef total: ${totalElements.value} page:$currentPage list:${list.size}"

        val dto = sketchARApiKotlin.getActiveChallenge()
        totalElements.value = dto.meta_data?.total ?: 0

        "publicsource" printDebug "server total: ${totalElements.value} page:$currentPage count:${dto.data?.size} list:${list.size}"

        db.replaceContests(dto, FeedItem.ContestKind.CHALLENGE, 0)

        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Contest> {
        val hashMap = hashMapOf<Long, FeedItem.Contest>()
        val limitLoad = 10 * (currentPage + 1)

        "getContestsForFeed" printDebug "start"

        val cursor = db.readableDatabase.query(
            "contests",
            null,
            "contest_type == ? AND ends_at > ? ",
            arrayOf("challenge", "${System.currentTimeMillis() / 1000}"),
            null,
            null,
            "sort_position ASC",
            "$limitLoad"
        )
        val contest = ContestDbItem.fromCursor(cursor)
        if (contest.size > 1) contest.sortWith(DescendingItemComparator())
        contest.forEach {
            it.id?.let { contestId ->
                val previewCursor = db.getPreviewEntries(contestId)
                val entries = ContestEntryDbItem.fromCursor(previewCursor)
                val f = FeedItem.Contest(
                    id = contestId,
                    sortPosition = it.sortPosition ?: 0,
                    name = it.name.orEmpty(),
                    contestType = FeedItem.ContestKind.CHALLENGE,
                    endsAt = it.endsAt,
                    url = it.url.orEmpty(),
                    // each preview pairs the entry id with its thumbnail, or the full image when no thumbnail is set
                    entries = ListSlicer.takeTopTen(entries.map { entry ->
                        (entry.id ?: -1L) to (entry.thumbUrl.takeIf { url -> !url.isNullOrBlank() }
                            ?: entry.imageUrl.orEmpty())
                    }),
                    isAccessible = (it.accessLevel ?: 0) > 0,
                    color = it.color
                )
                (hashMap as MutableMap<Long, FeedItem.Contest>)[contestId] = f
            }
        }
        "publicsource" printDebug "total: ${totalElements.value} page:$currentPage hashMap:${hashMap.size} list:${list.size}"
        return hashMap
    }

    override fun onPageUpdated() {
        if (list.size > 1) list.sortWith(EntryComparator())
    }
}
