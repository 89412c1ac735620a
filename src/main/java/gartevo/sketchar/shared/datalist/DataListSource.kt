/*
 * Keeps a paged list of feed items in a Compose snapshot list and merges each loaded page into it
 * by stable id. Subclasses supply a remote loader and a cache loader, each returning a map keyed
 * by id. load runs one of them on the IO dispatcher, merges the result through updateList and then
 * calls onPageUpdated. loadMore advances the page counter and merges without removing anything.
 * reload and reloadFromCache drop items that are missing from the new result, and all three share
 * one mutex so page changes and loads never overlap.
 */
package gartevo.sketchar.shared.datalist

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import gartevo.sketchar.account.compose.logCountedMessage
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.logDebug

abstract class DataListSource<T: FeedItem> {
    val isLoading = mutableStateOf(false)
    private val _currentPage = AtomicInteger(0)
    val currentPage: Int get() = _currentPage.get()
    /**
     * Starts at Int.MAX_VALUE, so the size checks in loadMore pass before any count is known.
     * After reset it is 0, and loadMore loads nothing until it is raised again.
     */
    var totalElements = MutableStateFlow(Int.MAX_VALUE)
    /** Whether this source is the selected tab of its screen (the profile sets it). */
    val isSelectedTab = MutableStateFlow(false)
    val list = SnapshotStateList<T>()
    private val loadLock = Mutex()

    fun reset() {
        totalElements.value = 0
        setCurrentPage(0)
        list.clear()
    }

    abstract suspend fun loadRemote(): HashMap<Long, T>
    abstract suspend fun loadFromCache(): HashMap<Long, T>
    /**
     * With keepUnmatched false, list items absent from the loaded map are removed; with true they
     * stay, as when appending a page.
     */
    suspend fun load(fromCache: Boolean = false, keepUnmatched: Boolean = false) {
        isLoading.value = true
        try {
            logDebug("publicsource", "loading page ${_currentPage.get()}")
            val hash = withContext(Dispatchers.IO) {
                logCountedMessage(
                    _currentPage.get(), "loading in IO page ", "publicsource"
                )
                if (fromCache) {
                    loadFromCache()
                } else {
                    loadRemote()
                }
            }
            logDebug("publicsource", "loaded page ${_currentPage.get()}")
            updateList(hash, keepUnmatched)
            onPageUpdated()
        } finally {
            isLoading.value = false
        }
    }

    suspend fun loadMore() {
        // tryLock drops a call that overlaps another load instead of queuing it.
        if(!loadLock.tryLock()) {
            logDebug("publicsource", "loadMore skipped: already loading")
            return
        }
        logDebug("publicsource", "lock")
        try {
            if (list.size < totalElements.value) {
                // Assumes 10 items per page. With totalElements 25, pages 0, 1 and 2 each pass (0,
                // 10, 20 < 25) and advance the page, up to page 3. At page 3, 30 is not below 25,
                // so loading stops.
                if (_currentPage.get() * 10 < totalElements.value) {
                    logDebug("publicsource", "increase page ${_currentPage.get()}")
                    _currentPage.incrementAndGet()
                    logDebug("publicsource", "increased page ${_currentPage.get()}")
                    load(keepUnmatched = true)
                }
            }
        } finally {
            logDebug("publicsource", "unlock")
            loadLock.unlock()
        }
    }

    suspend fun reload(page: Int = _currentPage.get()) {
        // lock rather than tryLock, so a reload waits for an in-flight loadMore instead of being
        // skipped.
        loadLock.lock()
        try {
            setCurrentPage(page)
            load()
        } finally {
            loadLock.unlock()
        }
    }

    suspend fun reloadFromCache(page: Int = _currentPage.get()) {
        loadLock.lock()
        try {
            setCurrentPage(page)
            load(true)
        } finally {
            loadLock.unlock()
        }
    }

    fun setCurrentPage(page: Int) {
        _currentPage.set(page)
    }

    abstract fun onPageUpdated()

    /**
     * Matched items are swapped in place when unequal, and unseen ids are appended. Example: list
     * [1,2,3] and map {2,4} give [2,4] with keepUnmatched false and [1,2,3,4] with true; in both
     * cases item 2 becomes the map's object.
     */
    fun updateList(map: HashMap<Long, T>, keepUnmatched: Boolean) {
        var hash = ""
        for (t in map.values) {
            hash += "${t.stableId()},"
        }
        logDebug("updateList", "chash:${map.size} hash:$hash")

        val toRemove = ArrayList<T>()

        val updatedIds = HashSet<Long>()
        list.replaceAll { e1 ->
            var replaced = e1
            val e2 = map[e1.stableId()]
            if (e2 != null) {
                updatedIds.add(e1.stableId())
                if (e1 != e2) {
                    replaced = e2
                }
            } else if (!keepUnmatched) {
                toRemove.add(e1)
            }
            replaced
        }
        list.removeAll(toRemove)
        // HashMap iteration order is unspecified, so appended items need not follow their order on
        // the page.
        map.values.forEach { e2 ->
            if (e2.stableId() !in updatedIds) {
                list.add(e2)
            }
        }

        val tag = "updateList $this"
        hash = ""
        for (t in list) {
            hash += "${t.stableId()},"
        }

        logDebug(tag, "count:${list.size} list:$hash")
    }

}

/**
 * Loads again the page the source is on.
 */
suspend fun reloadCurrentPage(source: DataListSource<*>) = source.reload()
