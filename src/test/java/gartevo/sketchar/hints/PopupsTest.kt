package gartevo.sketchar.hints

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.navigation.helpers.PopupManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The popups the hub offers at start (the hub's PopupManager, built as the hub builds it): each shows once for
 * each time it is asked for, and the what's-wrong screen at most once a day.
 */
@RunWith(RobolectricTestRunner::class)
class PopupsTest {

    private lateinit var popups: PopupManager

    @Before
    fun hubPopups() {
        popups = PopupManager(RuntimeEnvironment.getApplication())
    }

    @Test
    fun eachAskedPopupShowsOnce() {
        assertEquals(PopupManager.POPUP_NONE, popups.selectPopup())
        Hawk.put("extra_should_show_suggested_congrats", true)
        Hawk.put(PopupManager.EXTRA_SHOULD_SHOW_RATE, true)
        // one popup per start, in their order
        assertEquals(PopupManager.POPUP_SUGGESTED_CONGRATS, popups.selectPopup())
        assertEquals(PopupManager.POPUP_RATEUS, popups.selectPopup())
        assertEquals(PopupManager.POPUP_NONE, popups.selectPopup())
    }

    @Test
    fun whatsWrongShowsAtMostOnceADay() {
        Hawk.put("extra_whats_wrong", true)
        assertEquals(PopupManager.POPUP_WHATSWRONG_SCREEN, popups.selectPopup())
        assertEquals(PopupManager.POPUP_NONE, popups.selectPopup())
        // asked again the same day: held back, and kept for later
        Hawk.put("extra_whats_wrong", true)
        assertEquals(PopupManager.POPUP_NONE, popups.selectPopup())
        assertEquals(true, Hawk.get<Boolean>("extra_whats_wrong"))
        // the last one two days ago: shown again
        Hawk.put("extra_whats_wrong_showed_list", arrayListOf(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L))
        assertEquals(PopupManager.POPUP_WHATSWRONG_SCREEN, popups.selectPopup())
    }
}
