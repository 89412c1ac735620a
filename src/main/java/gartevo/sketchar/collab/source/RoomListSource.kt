/*
 * Pages through rooms from the WebSocketApi rooms endpoint, ten per request, keeping every fetched
 * RoomData in one growing list. loadRemote sends state, sort, host id and any query, updates
 * totalElements, then calls loadFromCache to rebuild a map of FeedItem.RoomItem from the whole
 * list, and onPageUpdated sorts that list by position. A stub instance skips the API and reports
 * zero rooms.
 */
package gartevo.sketchar.collab.source

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.server.service.WebSocketApi
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.shared.datalist.DataListSource

class RoomListSource(
    private val webSocketApi: WebSocketApi,
    private val sortBy: String? = null,
    private val sortOrder: String? = "desc",
    private val hostId: Long? = null,
    private val isStub: Boolean = false,
    private val state: List<String>? = listOf("active", "ended"),
) : DataListSource<FeedItem.RoomItem>() {

    /**
     * Read on the next loadRemote; blank text sends no query.
     */
    private var query: String? = null

    private var data = arrayListOf<WebSocketGenerator.RoomData>()

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.RoomItem> {
        val hashMap = hashMapOf<Long, FeedItem.RoomItem>()
        // Rooms without an id are skipped. Keys are the id's hashCode, and position is the index
        // in the accumulated list, not within the page.
        data.forEachIndexed { index, room ->
            room.id?.let { id ->
                hashMap[id.hashCode().toLong()] = FeedItem.RoomItem(
                    roomId = id,
                    position = index,
                    name = room.name ?: "",
                    roomData = room
                )
            }
        }
        return hashMap
    }

    override suspend fun loadRemote(): HashMap<Long, FeedItem.RoomItem> {
        if (isStub) {
            totalElements.value = 0
            return hashMapOf<Long, FeedItem.RoomItem>()
        }
        TimberLogger.logDebug("RoomListSource", "loading page $currentPage sortBy=$sortBy hostId=$hostId")
        // Joins field and order, e.g. sortBy "name" with the default order gives "name,desc"; a
        // null sortBy sends no sort.
        val sort = sortBy?.let { "$it,$sortOrder" }
        val q = query?.takeIf { it.isNotBlank() }
        try {
            // Positional, in the order of the rooms endpoint: state, sort, host id, limit, offset,
            // query (WebSocketApi passes them on in this order).
            val result = webSocketApi.getRooms(
                state,
                sort,
                hostId,
                PAGE_SIZE,
                currentPage * PAGE_SIZE,
                q,
            )
            // Without a server total, estimate it: a short page is the last one, a full page implies more.
            totalElements.value = result.meta_data?.total
                ?: if (result.data.size < PAGE_SIZE)
                    // For example, page 2 with 4 rooms gives 24; a full page 2 gives 31, one more
                    // than the 30 loaded.
                    currentPage * PAGE_SIZE + result.data.size
                else
                    (currentPage + 1) * PAGE_SIZE + 1
            if (currentPage == 0) data.clear()
            data.addAll(result.data)
            TimberLogger.logDebug("RoomListSource", "loaded: total=${totalElements.value} page=$currentPage count=${result.data.size}")
        } catch (e: Exception) {
            TimberLogger.logWarning("RoomListSource", "loadLocal error: ${e.message}")
            // On failure totalElements is unchanged, and page 0 still drops stale rooms.
            if (currentPage == 0) data.clear()
        }
        return loadFromCache()
    }

    fun setQuery(query: String?) {
        this.query = query
    }

    override fun onPageUpdated() {
        if (list.count() > 1) {
            list.sortWith(RoomComparator())
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
