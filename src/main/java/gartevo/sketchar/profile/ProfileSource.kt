/*
 * Keeps a paged, observable list of profile items for the displayed user, with subclasses
 * supplying the local loading, sorting and deletion. The public loaders loadMore, reload and
 * reloadFromCache take a shared mutex, set currentPage and call load. load fetches a map keyed by
 * profile id on the IO dispatcher, merges it into list in place and then lets the subclass sort
 * it. isLoading, currentPage and list are Compose state, so UI reading them recomposes on change.
 */
package gartevo.sketchar.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.server.response.auth.AuthData
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.L

abstract class ProfileSource<T: ProfileItem>(
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: SketchARDatabaseHelper,
    val displayedUser: MutableStateFlow<AuthData>
) {
    //states
    val isLoading = mutableStateOf(false)
    var currentPage by mutableStateOf(0)

    /**
     * Starts at Int.MAX_VALUE, so loadMore is not capped until a real total is stored; clear sets
     * it to 0, which stops loadMore until it is raised again.
     */
    var totalElements = MutableStateFlow(Int.MAX_VALUE)
    val list: SnapshotStateList<T> = mutableStateListOf<T>()
    /**
     * Held by loadMore, reload and reloadFromCache; a kotlinx Mutex is not reentrant, so one of
     * them calling another while holding it would suspend forever.
     */
    val loadLock = Mutex()

    abstract fun sortList()
    abstract suspend fun loadLocal(userId: Long): HashMap<Long, T>
    abstract suspend fun loadLocalFromCache(userId: Long): HashMap<Long, T>

    abstract suspend fun deleteElement(id: Long)

    /**
     * Merges by profileId: listed items are swapped for the map entry only when not equal, items
     * absent from the map are dropped, and unlisted map entries are appended. Example: list
     * [1,2,3] with map {2, changed 3, 4} becomes [2, changed 3, 4].
     */
    private fun updateList(hash: HashMap<Long, T>) {
        L.d("updateList", "chash:${hash.size} hash:${hash.values.fold("") { acc, profileItem ->  acc + profileItem.profileId.toString() + "," }}")

        val needRemove = mutableListOf<T>()
        val founded = hashSetOf<Long>()

        list.replaceAll {
            val cproj = hash[it.profileId]
            if (cproj != null) {
                founded.add(it.profileId)
                if (cproj != it) {
                    cproj
                } else it
            } else {
                needRemove.add(it)
                it
            };
        }
        list.removeAll(needRemove)

        hash.values.forEach {
            if (!founded.contains(it.profileId)) {
                list.add(it)
            }
        }
        L.d("updateList", "count:${list.size} list:${list.fold("") { acc, profileItem ->  acc + profileItem.profileId.toString() + "," }}")
    }

    fun clear() {
        totalElements.value = 0
        currentPage = 0
        list.clear()
    }

    protected suspend fun load(fromCache: Boolean = false) {
        // A null id becomes -1 before it reaches the subclass loaders.
        val displayedUserId = displayedUser.value.id ?: -1
        isLoading.value = true
        val loalProjects = withContext(Dispatchers.IO) {
            if (fromCache) loadLocalFromCache(displayedUserId) else loadLocal(displayedUserId)
        }
        // The merge runs back on the caller's context after the IO read, and sortList then
        // reorders the merged list.
        updateList(loalProjects)
        sortList();

        isLoading.value = false
    }

    suspend fun loadMore() {
        loadLock.lock()
        try {
            // Pages count 10 items here: with totalElements 25, page 2 advances to 3 because 20 <
            // 25, while page 3 stops because 30 is not below 25.
            if (list.size < totalElements.value && currentPage * 10 < totalElements.value) {
                if (currentPage * 10 < totalElements.value) {
                    currentPage++
                    load()
                } else {
                    currentPage = 0
                    load()
                }
            }
        } finally {
            loadLock.unlock()
        }
    }

    suspend fun reload(page: Int = currentPage) {
        loadLock.lock()
        try {
            currentPage = page

            load(false)
        } finally {
            loadLock.unlock()
        }
    }

    suspend fun reloadFromCache(page: Int = currentPage) {
        loadLock.lock()
        try {
            currentPage = page
            load(true)
        } finally {
            loadLock.unlock()
        }
    }
}
