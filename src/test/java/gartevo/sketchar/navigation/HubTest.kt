package gartevo.sketchar.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.graphics.BitmapFactory
import android.os.Environment
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.brushresult.BrushResultComposeActivity
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brush.BrushComposeActivity
import gartevo.sketchar.brush.zendraws.ZenDrawActivity
import gartevo.sketchar.explore.story.StoryActivity
import gartevo.sketchar.hints.PopupManager
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.projects.ProjectsActivity
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.purchase.BillingManager
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.server.service.MainViewModel
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.runBlocking
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.StartApp
import gartevo.sketchar.application.SharedPreferenceHelper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.ByteArrayOutputStream
import java.io.File
import org.robolectric.annotation.GraphicsMode

/**
 * The hub (HubActivityV2) as the start leaves it: its Create home with the parts the backend stand-in fills, each
 * part's tap, the tab bar and back, the popups chosen on resume, the offer banner of a closed paywall and the
 * suggested lesson of the day.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication::class, qualifiers = "w411dp-h2000dp")
class HubTest {

    /** No news from an earlier start of this JVM (ZeroActivity keeps the latest in a static): its popup would open first. */
    @Before
    fun noNews() {
        ZeroActivity.newsToShow = null
    }

    @After
    fun offerOff() {
        BannerController.seconds = 0
        BannerController.clearTimer()
        BannerController.isTimed.value = false
        BannerController.bannersVisible.value = false
        Products.ProductsHelper.clearPurchases()
    }

    private fun hub(): HubActivityV2 = launch(HubActivityV2::class.java).also { settle(3) }

    /** What the first run's onboarding stores for the hub (OnBoardingActivity3's loaders): story banners and template sections. */
    private fun onboardingLoads() {
        val model = MainViewModel()
        var loaded = 0
        model.loadWorkList().observeForever { loaded++ }
        model.syncEntries(DatabaseHelper.getInstance(app)).observeForever { loaded++ }
        until("the onboarding's loads") { loaded == 2 }
    }

    /** The hub paused and resumed, as when a screen over it closes. */
    private fun resumeAgain(hub: HubActivityV2) {
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(hub); callActivityOnResume(hub) }
        settle(1)
    }

    /**
     * The texts on the hub's window once it is drawn: Compose lays out lazy rows and the like when the window draws,
     * which the host's frames alone don't do here.
     */
    private fun shown(activity: Activity): List<String> {
        val window = activity.window.decorView
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
        return texts(activity)
    }

    /** Taps what lies over [text]: the smallest clickable node that covers its middle (the PRO button's overlay). */
    private fun tapOver(activity: Activity, text: String) {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val all = (activity.window.decorView as ViewGroup).let { roots(it) }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        val label = all.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
            .minBy { it.boundsInRoot.width * it.boundsInRoot.height }.config[SemanticsActions.OnClick].action!!.invoke()
        settle(2)
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    /** Taps the screen's top-right button drawn as an icon (the tab header's avatar, the profile's menu dots). */
    private fun tapTopRight(activity: Activity) {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        shown(activity)
        roots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.width in 1f..60f }
            .minWith(compareBy({ it.boundsInRoot.top }, { -it.boundsInRoot.right })).config[SemanticsActions.OnClick].action!!.invoke()
        settle(2)
    }

    @Test
    fun theHomeShowsItsPartsAndEachOpensItsScreen() {
        signIn()
        onboardingLoads()
        val hub = hub()
        // the start read the store's purchases: none, so the PRO button stays and no paywall opens by itself
        assertNull(next(hub))
        until("the stories") { "welcome" in shown(hub) }
        val home = shown(hub)
        for (part in listOf("Get full version", "0", "welcome", "challenges", "Upload image", "AR drawing", "Wall view",
                "My projects", "Templates", "Flowers", "Animals", "Pixel art", "Zen draws")) {
            assertTrue("$part in $home", part in home)
        }

        tap(hub, "welcome")
        next(hub).let {
            assertEquals(StoryActivity::class.java.name, it.component?.className)
            assertEquals(1L, it.getSerializableExtra("banner_id"))
        }
        tapOver(hub, "Get full version")
        next(hub).let {
            assertEquals(PaywallActivity::class.java.name, it.component?.className)
            assertEquals(27, it.getIntExtra(PaywallActivity.EXTRA_FROM, -1))
        }
        tap(hub, "Zen draws")
        assertEquals(ZenDrawActivity::class.java.name, next(hub)?.component?.className)
        tap(hub, "My projects")
        assertEquals(ProjectsActivity::class.java.name, next(hub)?.component?.className)
        // the pixel canvas opens on screen (the device has room for a drawing)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        tapOver(hub, "Pixel art")
        var drawing: Intent? = null
        until("the pixel canvas") { next(hub)?.also { drawing = it } != null }
        assertEquals(BrushComposeActivity::class.java.name, drawing!!.component?.className)
        assertTrue(drawing!!.getBooleanExtra("extra_pixel", false))
        // the streak chip opens the streak over the hub, without the tab bar
        tap(hub, "0")
        assertTrue(hub.backStack.last() is Destination.Streak)
        assertFalse("explore" in texts(hub))
    }

    @Test
    fun theStreaksContinueClosesItBackToTheHub() {
        val hub = hub()
        tap(hub, "0")
        assertTrue(hub.backStack.last() is Destination.Streak)
        tap(hub, "CONTINUE")
        until("the hub again") { settle(1); hub.backStack.last() !is Destination.Streak }
    }

    @Test
    fun eachTabsAvatarOpensTheOwnProfileWhoseMenuOpensTheSettings() {
        val user = signIn(name = "Avatar User")
        val hub = hub()
        for (tab in listOf("explore", "learn", "collab")) {
            tap(hub, tab)
            if (tab == "learn") tap(hub, "I am a beginner")
            shadowOf(hub).clearNextStartedActivities()
            tapTopRight(hub)
            assertEquals(tab, ProfileActivity::class.java.name, next(hub)?.component?.className)
        }
        val profile = launch(ProfileActivity::class.java)
        until("the own profile") { texts(profile).containsAll(listOf("Avatar User", "@" + user.username)) }
        tapTopRight(profile)
        // the menu is a window of its own
        val global = Class.forName("android.view.WindowManagerGlobal")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        fun settings() = windows.filterIsInstance<View>().flatMap { roots(it) }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { "Настройки" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        until("the menu") { shown(profile); settings() != null }
        var item = settings()!!
        while (item.config.getOrNull(SemanticsActions.OnClick) == null) item = item.parent!!
        item.config[SemanticsActions.OnClick].action!!.invoke()
        until("the settings") { shadowOf(profile).peekNextStartedActivity()?.component?.className == SettingsActivity::class.java.name }
    }

    @Test
    fun uploadImageOpensThePhotoPickerAndThePickedPictureGoesToTheStyles() {
        val hub = hub()
        tap(hub, "Upload image")
        val picker = shadowOf(hub).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.action)
        val picked = Uri.parse("content://media/picker/0/images/1")
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayOutputStream().also {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray().inputStream())
        shadowOf(hub).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picked))
        // the styles' source (SketchifyViewModel.loadUri): the picture as picked
        val source = File(app.filesDir, "sketchify/source.jpg")
        until("the picture for the styles") { BitmapFactory.decodeFile(source.path)?.let { it.width == 400 && it.height == 300 } == true }
    }

    @Test
    fun theTabsReplaceTheScreenOverTheHubAndBackReturnsToIt() {
        val hub = hub()
        tap(hub, "explore")
        assertEquals(listOf(Destination.Inbox, Destination.Home), hub.backStack.toList())
        assertTrue("Challenges archive" in texts(hub))
        tap(hub, "learn")
        assertEquals(listOf(Destination.Inbox, Destination.School()), hub.backStack.toList())
        tap(hub, "collab")
        assertEquals(listOf(Destination.Inbox, Destination.Collab2()), hub.backStack.toList())
        assertTrue("Rooms" in texts(hub))
        // a screen opened in a tab goes first, then the tab, then the hub itself
        hub.navigationActions.openSettings(0)
        settle(2)
        assertTrue("Restore purchases" in texts(hub))
        hub.onBackPressedDispatcher.onBackPressed()
        settle(1)
        assertEquals(listOf(Destination.Inbox, Destination.Collab2()), hub.backStack.toList())
        hub.onBackPressedDispatcher.onBackPressed()
        settle(1)
        assertEquals(listOf<Destination>(Destination.Inbox), hub.backStack.toList())
        assertEquals(listOf<Destination>(Destination.Inbox), hub.backStack.toList())
        assertFalse(hub.isFinishing)
        hub.onBackPressedDispatcher.onBackPressed()
        assertTrue(hub.isFinishing)
    }

    @Test
    fun theLeaderboardShowsTheLatestRunningChallengesLeadersAndOpensIt() {
        installed()
        val hub = hub()
        until("the leaderboard") { "Leaderboard" in shown(hub) }
        tap(hub, "Leaderboard")
        // Night City: of the running challenges, the one that started last
        until("the challenge") { (hub.backStack.last() as? Destination.OneContest)?.contest?.id == 2L }
    }

    @Test
    fun aResumeShowsTheAskedPopupOnceAndNoneRightAfterIt() {
        Hawk.put(PopupManager.EXTRA_SHOULD_SHOW_RATE, true)
        val hub = hub()
        assertNotNull("the rate-us popup was shown", Hawk.get<Long>(PopupManager.EXTRA_RATING_SHOWED_TS))
        assertTrue(shadowOf(app).latestPopupWindow.isShowing)
        assertFalse(Hawk.get(PopupManager.EXTRA_SHOULD_SHOW_RATE, true))
        // back from a popup's screen (request 1001) the resume shows nothing, even when one is asked for
        Hawk.put(PopupManager.EXTRA_SHOULD_SHOW_RATE, true)
        Hawk.delete(PopupManager.EXTRA_RATING_SHOWED_TS)
        hub.popupManagerHelper.markResumeFromPopup()
        resumeAgain(hub)
        settle(1)
        assertEquals(null, Hawk.get<Long>(PopupManager.EXTRA_RATING_SHOWED_TS))
        assertTrue(Hawk.get(PopupManager.EXTRA_SHOULD_SHOW_RATE, false))
        // the resume after that one shows it
        resumeAgain(hub)
        settle(1)
        assertNotNull(Hawk.get<Long>(PopupManager.EXTRA_RATING_SHOWED_TS))
    }

    @Test
    fun aTapOnTheRateDialogsCardBesideItsTextKeepsItOpen() {
        val hub = hub()
        hub.popupHelper.rateUsDialogVisible.value = true
        settle(1)
        val window = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val title = roots(window).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Do you like the app?" } }
        // in the card's 30dp border, left of its full-width title
        val x = title.boundsInWindow.left - 15 * hub.resources.displayMetrics.density
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, action, x, title.boundsInWindow.center.y, 0))
        settle(1)
        assertTrue("a tap on the card leaves the dialog open", hub.popupHelper.rateUsDialogVisible.value)
        hub.popupHelper.rateUsDialogVisible.value = false
    }

    @Test
    fun theResultThatTheArScreenLeftOpensOnTheNextResumeOnce() {
        // what the AR screen stores as it closes (DrawBaseActivity.onDestroy): its video's name, none recorded here
        Hawk.put("extra_popup_filename", "")
        val hub = hub()
        val result = next(hub)
        assertEquals(BrushResultComposeActivity::class.java.name, result?.component?.className)
        assertTrue("it asks for a photo of the drawing", result!!.getBooleanExtra("need_take_photo", false))
        resumeAgain(hub)
        assertNull(next(hub))
    }

    @Test
    fun aClosedPaywallsOfferShowsItsCountdownInTheTabBarUntilSomethingIsBought() {
        signIn()
        Hawk.put("offer_after_main_timer", System.currentTimeMillis() / 1000 + 600)
        Hawk.put("timer_reason", "closed_paywall")
        val hub = hub()
        val countdown = texts(hub).firstOrNull { Regex("\\d+:\\d\\d").matches(it) }
        assertNotNull("the offer's countdown in ${texts(hub)}", countdown)
        tap(hub, countdown!!)
        val paywall = next(hub)
        assertEquals(PaywallActivity::class.java.name, paywall.component?.className)
        val from = paywall.getIntExtra(PaywallActivity.EXTRA_FROM, -1)
        assertEquals("offer_after_main", BillingManager.getPaywallId(from))
        // the offer's paywall shows its placement's prices (the store stand-in's discounted year)
        val offer = launch(PaywallActivity::class.java, paywall)
        until("the offer's prices") { "$29.99 / year" in texts(offer) }

        // a purchase the store confirmed (made here, in the test) takes the offer away
        Products.PRODUCTS.updatePurchase(Products.PRODUCTS.ANNUAL_PRODUCT_ID)
        val bought = hub()
        assertFalse(BannerController.bannersVisible.value)
        assertTrue(texts(bought).none { Regex("\\d+:\\d\\d").matches(it) })
        assertFalse("Get full version" in texts(bought))
    }

    @Test
    fun theStartCountsTheSessionAndTheSecondOpensTheSessionOfferOnce() {
        // the first run is over: its onboarding and news seen, its session counted; from the launcher comes the second
        Hawk.put("onboarding_showed_2", true)
        Hawk.put("extra_session_count", 1)
        StartApplication.prefs().edit().putStringSet(ZeroActivity.EXTRA_SHOWED_NEWS, setOf("1")).commit()
        val second = StartApp().walk(null, emptyList(), 4)
        assertEquals(2, Hawk.get<Int>("extra_session_count"))
        assertEquals(listOf(ZeroActivity::class.java, HubActivityV2::class.java, PaywallActivity::class.java).map { it.name },
            second.map { it.activity })
        // the offer's discount paywall, counting down its 12 hours
        assertTrue(second.last().texts.toString(), second.last().texts.any { it.startsWith("11:59:") })
        // the next session (a new process) is counted, and the offer, shown once, stays away
        SharedPreferenceHelper.isFirstLaunch = true
        val third = StartApp().walk(null, emptyList(), 4)
        assertEquals(3, Hawk.get<Int>("extra_session_count"))
        assertEquals(HubActivityV2::class.java.name, third.last().activity)
    }

    @Test
    fun theSuggestedLessonOfTheDayStaysUntilItsTimeAndThenTheNextOneComes() {
        installed()
        val database = DatabaseHelper.getInstance(app)
        runBlocking {
            database.saveThemes(api.getThemes())
            database.saveCourses(api.getCourses())
            database.saveLessons(api.fetchLessons(), true)
        }
        val suggested = SuggestedLessonHelper(app)
        settle(1)
        val today = SuggestedLessonHelper.getCurrentLesson()
        val next = SuggestedLessonHelper.getNextLesson()
        assertTrue("$today, then $next", today > 0 && next > 0 && next != today)
        assertTrue(SuggestedLessonHelper.getNextLessonStart().timeInMillis > System.currentTimeMillis())
        // opened, it stays today's lesson until its time is over
        suggested.setLessonOpened(true)
        suggested.checkTimeToNextLesson()
        assertEquals(today, SuggestedLessonHelper.getCurrentLesson())
        // then the next one is the lesson of the day, not opened yet, and another is picked after it
        Hawk.put(SuggestedLessonHelper.NEXT_LESSON_TIME, System.currentTimeMillis() - 1000)
        suggested.checkTimeToNextLesson()
        assertEquals(next, SuggestedLessonHelper.getCurrentLesson())
        assertEquals(false, suggested.isLessonOpened())
        assertTrue(SuggestedLessonHelper.getNextLesson() !in listOf(today, next))
        assertTrue(SuggestedLessonHelper.getNextLessonStart().timeInMillis > System.currentTimeMillis())
    }
}
