/*
 * Turns tab bar and mood-to-draw events from HubActivity into navigation: each callback logs an
 * analytics event, then switches tab or opens a course, challenge, drawing screen or paywall.
 * Courses and themes come from the database helper created at construction. analyticsHelper is
 * injected in the init block, and clear() drops the activity reference.
 */
package gartevo.sketchar.hub.helper

import android.content.Intent
import android.database.Cursor
import android.provider.BaseColumns

import java.util.Random

import javax.inject.Inject

import gartevo.sketchar.HubActivity
import gartevo.sketchar.boughtState
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.brush.zendraws.ZenDrawActivity
import gartevo.sketchar.onecontest.OneContestActivity
import gartevo.sketchar.database.table.SketchARDatabaseHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.main.MOOD_ART
import gartevo.sketchar.main.MOOD_AR
import gartevo.sketchar.main.MOOD_CHALL
import gartevo.sketchar.main.MOOD_FREE
import gartevo.sketchar.main.MOOD_LEARN
import gartevo.sketchar.main.MOOD_PLAY
import gartevo.sketchar.main.MOOD_RANDOM
import gartevo.sketchar.main.MOOD_SKETCH
import gartevo.sketchar.main.MOOD_STRESS
import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.main.ui.OnTabbarEventsListener
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.school.SubCourseActivity

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class TabbarHelper(private var hubActivity: HubActivity?) :
    OnTabbarEventsListener {
    /**
     * Created before the init block runs, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    private val sketchARDatabaseHelper: SketchARDatabaseHelper =
        SketchARDatabaseHelper.getInstance(hubActivity)
    @Inject lateinit var analyticsHelper: AnalyticsHelper

    private fun openRandomCourse() {
        // The query runs on a new background thread and its result arrives on the main thread,
        // where the activity is started.
        val lOpen =
            sketchARDatabaseHelper.getCoursesList("")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
        lOpen.subscribe(
            Action1<Cursor> { cursor ->
                cursor.moveToPosition(Random().nextInt(cursor.count))

                val courseId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
                cursor.close()

                analyticsHelper.sendOneParamEvent("popup_mood_to_draw_tapped", "category_selected", "random")
                SubCourseActivity.startActivity(hubActivity, courseId)
            },
            Action1 { }
        )
    }

    fun clear() {
        hubActivity = null
    }

    override fun onMoodElementClickListener(id: Long, analyticsName: String) {
        // Non-negative ids are theme ids and return early, so the MOOD_ comparisons below only
        // ever see negative ids.
        if (id >= 0) {
            // Theme selected - open a random course of it
            analyticsHelper.sendOneParamEvent("popup_mood_to_draw_tapped", "category_selected", analyticsName)
            val theme = sketchARDatabaseHelper.getThemesList()
                .firstOrNull { it.id == id }
            // coursesIds holds strings; one is picked at random, trimmed and parsed, e.g. ["12", "
            // 7"] may yield 7. With no matching theme or an empty list, -1 is passed on.
            val coursesIds = theme?.coursesIds
            val chosen = if (!coursesIds.isNullOrEmpty()) {
                coursesIds.random().trim().toLong()
            } else {
                -1L
            }
            SubCourseActivity.startActivity(hubActivity, chosen)
            return
        }

        // Unlike the theme branch, every mood choice first collapses the mood popup.
        val moodExpanded = hubActivity?.moodExpanded
        moodExpanded?.value = false
        analyticsHelper.sendOneParamEvent("popup_mood_to_draw_tapped", "content_type", analyticsName)
        if (id == MOOD_RANDOM) {
            openRandomCourse()
        } else if (id == MOOD_LEARN) {
            hubActivity?.selectedTab = "courses"
        } else if (id == MOOD_AR) {
            // AR and sketch selection both require a purchase; without one, both open the paywall
            // with the same code 35.
            if (boughtState.value) {
                hubActivity?.openImageBasedSelect("select_ar")
            } else {
                PaywallActivity.startActivity(hubActivity!!, 35)
            }
        } else if (id == MOOD_SKETCH) {
            if (boughtState.value) {
                hubActivity?.openImageBasedSelect("select_sketch")
            } else {
                PaywallActivity.startActivity(hubActivity!!, 35)
            }
        } else if (id == MOOD_CHALL) {
            val challenges = sketchARDatabaseHelper.getActiveChallenge()
            // Only the first active challenge is opened; with no active challenge or a null id,
            // nothing happens.
            if (challenges.size > 0) {
                val challenge = challenges[0]
                challenge.id?.let { OneContestActivity.start(hubActivity!!, it.toLong()) }
            }
        } else if (id == MOOD_PLAY) {
            // no action for this mood
        } else if (id == MOOD_STRESS) {
            hubActivity?.startActivity(Intent(hubActivity, ZenDrawActivity::class.java))
        } else if (id == MOOD_FREE) {
            SubCourseActivity.startActivity(hubActivity, 4)
        }else if (id == MOOD_ART) {
            hubActivity?.createEmptyBrushDrawing()
        }
    }

    override fun onLimitedOfferClick() {
        val isLOOffer = BannersHelper.isTimed().value
        // isTimed() picks the event: true logs limited_offer_small_banner_tapped, false logs
        // promo_special_small_banner_tapped; either way the paywall opens with code 37.
        if (!isLOOffer) analyticsHelper.sendEvent("promo_special_small_banner_tapped") else
            analyticsHelper.sendEvent("limited_offer_small_banner_tapped")
        PaywallActivity.startActivity(hubActivity!!, 37)
    }

    override fun onTabClickListener(tabName: String) {
        // The popup is collapsed and selectedTab updated before selectFragment swaps the fragment.
        hubActivity?.moodExpanded?.value = false
        hubActivity?.selectedTab = tabName

        hubActivity?.selectFragment(tabName)
    }

    override fun onShowMoodToDrawClick(isOpened: Boolean) {
        analyticsHelper.sendOneParamEvent("tabbar_events", "event_id", "plus_button_tapped")
        // The plus-button event is always sent; the popup-shown event only when the popup opened.
        if (isOpened) analyticsHelper.sendEvent("popup_mood_to_draw_shown")
    }

    init {
        BaseApplication.appComponent.inject(this)
    }
}
