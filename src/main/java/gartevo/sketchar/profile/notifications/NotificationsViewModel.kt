/*
 * Keeps the notification inbox state for the screen. start must be called first: it reads the
 * table at once, so stored rows show, and it requests page 0. Every fetch ends by reading the
 * table again, whether it succeeds or fails, and the result is regrouped into date sections and
 * published on items. loaded turns true after the first table read, and it gates paging in
 * onScrolledToEnd. Each failed fetch sends one Unit on errors, and the loading flag stops page
 * requests from overlapping.
 */
package gartevo.sketchar.profile.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.contests.NotificationsResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.NotificationDbItem
import gartevo.sketchar.profile.notifications.SendNotificationsSeen.sendSeen
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * The notification inbox. Pages come from the server (10 a page) into the notifications table;
 * the list shown is always read back from the table, grouped by date section.
 */
class NotificationsViewModel(
    val sketchARApi: SketchARApi,
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: DatabaseHelper
) : ViewModel() {

    /**
     * group adds a header each time the section changes between consecutive rows. Each section
     * therefore appears once only when getNotifications returns rows ordered from newest to
     * oldest.
     */
    enum class DateSection { TODAY, YESTERDAY, WEEK, MONTH, EARLIER }

    sealed class ListEntry {
        data class SectionHeader(val section: DateSection) : ListEntry()
        data class NotificationItem(val data: NotificationDbItem) : ListEntry()
    }

    private val _items = MutableStateFlow<List<ListEntry>>(emptyList())
    val items: StateFlow<List<ListEntry>> = _items

    private val _loaded = MutableStateFlow(false)
    val loaded: StateFlow<Boolean> = _loaded

    /**
     * extraBufferCapacity = 1 lets tryEmit in the callback succeed while a collector is busy. With
     * no replay, an error sent while nobody collects is lost.
     */
    private val _errors = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val errors: SharedFlow<Unit> = _errors

    /**
     * started makes start run once per view model, so later calls do nothing.
     */
    private var started = false
    private var loading = false
    /**
     * page is the last page fetched successfully, and hasMore is false once a page came back
     * short.
     */
    private var page = 0
    private var hasMore = true

    fun start() {
        if (started) return
        started = true
        startNotificationsCoroutine()
        showPage(0)
    }

    /** Fetches one page; page 0 replaces what the table holds. */
    fun showPage(pageNumber: Int) {
        // A call made while a fetch is in flight is dropped, not queued.
        if (loading) return
        loading = true
        sketchARApi.fetchPage(pageNumber, object : SketchARApi.ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                // page moves forward only on success, so a failed page is asked for again on the
                // next scroll to the end.
                page = pageNumber
                // A page with 10 rows keeps hasMore true. A page with 7 rows, or a response that
                // is not a NotificationsResponse (counted as 0), sets it false.
                hasMore = ((response as? NotificationsResponse)?.data?.size ?: 0) >= PAGE_SIZE
                loading = false
                startNotificationsCoroutine()
            }

            override fun onError(response: ErrorType?) {
                loading = false
                _errors.tryEmit(Unit)
                // The table is read even on error, so loaded turns true and the stored rows still
                // show.
                startNotificationsCoroutine()
            }
        })
    }

    fun onScrolledToEnd() {
        // Before the first table read, or after a short page, reaching the end requests nothing.
        if (_loaded.value && hasMore) {
            showPage(page + 1)
        }
    }

    /** Tells the server the inbox was opened; the list is read again afterwards. */
    fun onScreenShown(activity: BaseBaseActivity?) {
        viewModelScope.launch(Dispatchers.IO) {
            sendSeen()
        }
    }

    /** Rows scrolled into view that are not yet shown mark the stored notifications shown. */
    fun markSeen(indices: List<Int>) {
        val list = _items.value
        // The indices are positions in items, headers included. A header or an index past the end
        // counts as already seen, so [0] on a list that starts with a header triggers nothing.
        val unseen = indices.any { index ->
            val entry = list.getOrNull(index)
            entry is ListEntry.NotificationItem && entry.data.is_shown != true
        }
        if (unseen) {
            viewModelScope.launch(Dispatchers.IO) {
                // One unseen row marks the whole table through setNotificationsShown. items is not
                // read again here, so is_shown in the published list changes only on the next
                // read.
                db.setNotificationsShown()
            }
        }
    }

    /** Reads the table and publishes it grouped by date section. */
    fun startNotificationsCoroutine() {
        // Several reads may run at once, and whichever finishes last sets items.
        viewModelScope.launch(Dispatchers.IO) {
            val notifications = db.getNotifications()
            _items.value = group(notifications)
            _loaded.value = true
        }
    }

    private fun group(notifications: List<NotificationDbItem>): List<ListEntry> {
        // Midnight today in the device's time zone.
        val dayStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // The boundaries are in epoch seconds, because created_at is compared as seconds.
        val today = dayStart.timeInMillis / 1000
        val yesterday = today - DAY
        val week = today - 7 * DAY
        val month = today - 30 * DAY
        val result = ArrayList<ListEntry>()
        var current: DateSection? = null
        for (item in notifications) {
            val createdAt = (item.created_at ?: 0).toLong()
            // The comparisons are strict. With today = 1000000, a created_at of 1000001 is TODAY,
            // while 1000000 is YESTERDAY. A null created_at becomes 0 and lands in EARLIER.
            val section = when {
                createdAt > today -> DateSection.TODAY
                createdAt > yesterday -> DateSection.YESTERDAY
                createdAt > week -> DateSection.WEEK
                createdAt > month -> DateSection.MONTH
                else -> DateSection.EARLIER
            }
            if (section != current) {
                result.add(ListEntry.SectionHeader(section))
                current = section
            }
            result.add(ListEntry.NotificationItem(item))
        }
        return result
    }

    companion object {
        private const val PAGE_SIZE = 10
        /**
         * 86400 seconds.
         */
        private const val DAY = 24 * 60 * 60L
    }
}
