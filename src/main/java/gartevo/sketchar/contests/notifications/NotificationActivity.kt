/*
 * Notifications screen: onCreate prepares five RecyclerViews, one per age group, then fetches
 * notifications from the server off the main thread. Each result is stored in the local database,
 * and the lists are then filled from that database. On failure, an alert is shown and the lists
 * are still filled from the database. The "update_notifications" BusyBee operation is marked
 * completed exactly once: by whichever callback runs, or by onDestroy if the request is still
 * pending.
 */
package gartevo.sketchar.contests.notifications

import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.americanexpress.busybee.BusyBee
import gartevo.sketchar.R
import androidx.viewbinding.ViewBinding
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.response.contests.NotificationsResponse
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.view.L
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription
import rx.functions.Action1
import rx.schedulers.Schedulers

class NotificationActivity : BaseActivity<ViewBinding>() {

    /**
     * Holds the pending server request so onDestroy can cancel it.
     */
    private var subscription: Subscription? = null

    /**
     * Called only from the subscription callbacks, which run on the main thread because of
     * observeOn, so touching views here is allowed.
     */
    fun loadFromDb() {
        val helper = SketchARDatabaseHelper.getInstance(applicationContext)
        // Notifications are marked as shown before the five groups are queried.
        helper.setNotificationsShown()

        // Index order (today, yesterday, last week, last month, earlier) must match recyclerViews
        // and titles below, since the loop pairs them by index.
        val cursors = arrayOfNulls<Cursor>(5)
        cursors[0] = helper.notificationsToday
        cursors[1] = helper.notificationsYesterday
        cursors[2] = helper.notificationsLastWeek
        cursors[3] = helper.notificationsLastMonth
        cursors[4] = helper.notificationsEarlier

        val recyclerViews = arrayOf(
            findViewById<RecyclerView>(R.id.notifications_recycler_view_today),
            findViewById<RecyclerView>(R.id.notifications_recycler_view_yesterday),
            findViewById<RecyclerView>(R.id.notifications_recycler_view_lastweek),
            findViewById<RecyclerView>(R.id.notifications_recycler_view_lastmonth),
            findViewById<RecyclerView>(R.id.notifications_recycler_view_earlier)
        )

        val titles = arrayOfNulls<View>(5)
        titles[0] = findViewById<TextView>(R.id.notification_title_today)
        titles[1] = findViewById<TextView>(R.id.notification_title_yesterday)
        titles[2] = findViewById<TextView>(R.id.notification_title_lastweek)
        titles[3] = findViewById<TextView>(R.id.notification_title_lastmonth)
        titles[4] = findViewById<TextView>(R.id.notification_title_earlier)

        var total = 0
        // Groups with rows get an adapter over their cursor; empty groups hide their title and
        // close their cursor, because nothing else will use it.
        for (i in 0 until 5) {
            if (cursors[i]!!.count > 0) {
                total += cursors[i]!!.count

                recyclerViews[i]!!.adapter = NotificationAdapter(this, cursors[i]!!)
            } else {
                titles[i]!!.visibility = View.GONE
                cursors[i]!!.close()
            }
        }
        // For example, 3 rows today and 2 earlier give total 5, so the message is INVISIBLE; if
        // every group is empty, it becomes VISIBLE.
        findViewById<TextView>(R.id.no_notifications_message)!!.visibility =
            if (total > 0) View.INVISIBLE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // layoutId is set before super.onCreate so it is in place when the base class runs.
        layoutId = R.layout.activity_notifications
        super.onCreate(savedInstanceState)

        // Each list gets a vertical, non-reversed layout manager.
        findViewById<RecyclerView>(R.id.notifications_recycler_view_today)!!.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.notifications_recycler_view_yesterday)!!.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.notifications_recycler_view_lastweek)!!.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.notifications_recycler_view_lastmonth)!!.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.notifications_recycler_view_earlier)!!.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Nested scrolling is turned off on all five lists so they move with the enclosing layout.
        findViewById<RecyclerView>(R.id.notifications_recycler_view_today)!!
            .isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.notifications_recycler_view_yesterday)!!
            .isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.notifications_recycler_view_lastweek)!!
            .isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.notifications_recycler_view_lastmonth)!!
            .isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.notifications_recycler_view_earlier)!!
            .isNestedScrollingEnabled = false

        getSupportActionBar()?.hide()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        // The request runs on a new thread and its results are delivered on the main thread.
        subscription = SketchARApi(this).notifications.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1<NotificationsResponse> { notificationsResponse ->
                    val db = SketchARDatabaseHelper.getInstance(this@NotificationActivity)
                    // The response is written to the database first, so loadFromDb then reads the
                    // merged data.
                    db.putNotifications(notificationsResponse)
                    BusyBee.singleton().completed("update_notifications")
                    loadFromDb()
                },
                Action1<Throwable> { e ->
                    L.e("error:", e.message)
                    BusyBee.singleton().completed("update_notifications")
                    alertError(getString(R.string.alert_message_no_internet))
                    loadFromDb()
                })
    }

    override fun onDestroy() {
        // The operation is completed here only while the request is still pending; once a callback
        // has run, it has already done so.
        if (subscription?.isUnsubscribed == false) {
            subscription?.unsubscribe()
            BusyBee.singleton().completed("update_notifications")
        }
        super.onDestroy()
    }
}
