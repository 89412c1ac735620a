package gartevo.sketchar.streak

import android.os.Looper
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The streak: a drawing made today after one made yesterday adds a day, counted once when the streak popup
 * opens (StreakViewModel, as the popup builds it); a gap starts the streak again.
 */
@RunWith(RobolectricTestRunner::class)
class StreakTest {
    private val day = 24 * 60 * 60 * 1000L

    @After
    fun flagBack() {
        FBConfig.giftStreakPopup = true
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The streak as the app finds it at start: [days] days counted, the newest drawing [lastDrawingAgo] ms ago. */
    private fun streak(days: Int, lastDrawingAgo: Long): StreakHelper {
        Hawk.put(StreakKeys.getStreakDayKey(), days)
        Hawk.put(StreakKeys.getTimestampNewKey(), System.currentTimeMillis() - lastDrawingAgo)
        Hawk.put(StreakKeys.getTimestampLastKey(), 0L)
        return StreakHelper().also { idle() }
    }

    /** A drawing is finished, then the streak popup opens. */
    private fun drawAndOpenThePopup(helper: StreakHelper): StreakState {
        helper.shiftTimestamps()
        idle()
        StreakViewModel(helper, BaseApplication.appComponent.analyticsTracker())
        idle()
        return helper.streakState.value
    }

    @Test
    fun aDrawingTheDayAfterTheLastAddsADayOnce() {
        val helper = streak(days = 2, lastDrawingAgo = day)
        assertEquals(StreakState(2, false), helper.streakState.value)
        assertEquals(StreakState(3, true), drawAndOpenThePopup(helper))
        // the popup opened again for the same drawing counts nothing more
        StreakViewModel(helper, BaseApplication.appComponent.analyticsTracker())
        idle()
        assertEquals(3, helper.streakState.value.streakDayCount)
        assertEquals(3, Hawk.get<Int>(StreakKeys.getStreakDayKey()))
    }

    @Test
    fun aStartAfterTodaysDrawingKeepsTheStreak() {
        // the user drew a moment ago and the app starts again: the streak counted so far stays
        val helper = streak(days = 3, lastDrawingAgo = 0L)
        assertEquals(StreakState(3, true), helper.streakState.value)
        assertEquals(3, Hawk.get<Int>(StreakKeys.getStreakDayKey()))
    }

    @Test
    fun aGapStartsTheStreakAgainAndTheRemoteFlagGatesIt() {
        // the last drawing three days ago: the streak is gone at start and today's drawing is day one
        val broken = streak(days = 5, lastDrawingAgo = 3 * day)
        assertEquals(0, broken.streakState.value.streakDayCount)
        assertEquals(StreakState(1, true), drawAndOpenThePopup(broken))

        // with the remote flag off a drawing is not recorded and nothing is counted
        FBConfig.giftStreakPopup = false
        val off = streak(days = 2, lastDrawingAgo = day)
        assertEquals(StreakState(2, false), drawAndOpenThePopup(off))
        assertFalse(off.shouldShowStreak())
        assertFalse(StreakHelper.isToday(0L))
    }
}
