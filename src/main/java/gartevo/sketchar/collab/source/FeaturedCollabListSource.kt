/*
 * Builds the featured collab list from server pages kept in memory, not in the database.
 * loadRemote fetches the current page, records the total and appends the page to data, then maps
 * everything collected through loadFromCache. loadFromCache reads only that list, so it returns an
 * empty map before any remote load. onPageUpdated sorts the result by position.
 */
package gartevo.sketchar.collab.source

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.FeaturedCollabData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class FeaturedCollabListSource(
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper,
) : DataListSource<FeedItem.Contest>() {

    private val data = arrayListOf<FeaturedCollabData>()

    override suspend fun loadRemote(): HashMap<Long, FeedItem.Contest> {
        val responseContest = sketchARApiKotlin.getFeaturedCollabs(
            page = currentPage,
        )
        totalElements.value = responseContest?.meta_data?.total ?: 0
        // Loading page 0 replaces earlier results instead of appending to them.
        if (currentPage == 0) data.clear()
        responseContest?.data?.let {
            data.addAll(it)
        }
        TimberLogger.log("publicsource", "featured collabs total: ${totalElements.value} page:$currentPage count:${responseContest?.data?.size}")
        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Contest> {
        val hashMap = hashMapOf<Long, FeedItem.Contest>()
        for ((index, collab) in data.withIndex()) {
            // Skipped entries still consume an index, so they leave gaps in the positions.
            val contest = collab.contest ?: continue
            val contestId = contest.id ?: continue

            // Every accumulated item gets the current page's offset: with currentPage 1 and 20
            // items, positions run 15 to 34, keeping data's order.
            val position = index + currentPage * 15
            // The image falls back from a non-blank template URL to the background URL, and
            // previews prefer each entry's first thumbnail.
            val item = FeedItem.Contest(
                id = contestId,
                position = position,
                name = contest.name ?: "",
                type = FeedItem.ContestKind.COLLAB,
                endDate = System.currentTimeMillis(),
                isForPro = contest.author?.accessLevel?.let { it >= 1 } ?: false,
                imageUrl = contest.template_url.takeUnless { it.isNullOrBlank() }
                        ?: contest.background_image_url
                        ?: "",
                previewList = contest.entries?.map {
                    (it.id ?: -1L) to (it.media?.firstOrNull()?.thumbUrl
                        ?: it.media?.firstOrNull()?.imageUrl
                        ?: "")
                }?.let {
                    // The copy is needed because takeFirst takes an ArrayList; at most two
                    // previews are kept.
                    val imagesTrimmed = CollabListTrimmer.takeFirst(2, ArrayList(it))
                    imagesTrimmed
                } ?: emptyList(),
                likesCount = contest.likes_count,
                participantsCount = contest.participants_count,
                authorName = contest.author?.name,
            )
            hashMap[contestId] = item
        }
        return hashMap
    }

    override fun onPageUpdated() {
        if (list.size > 1) {
            list.sortWith(FeaturedItemComparator())
        }
    }
}
