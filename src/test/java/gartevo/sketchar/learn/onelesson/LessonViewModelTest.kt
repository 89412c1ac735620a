/*
 * Opens lessons in the lesson page view model and records the navigation actions its taps send.
 * setUp gets an install token, fills the lessons and skill levels from the backend, and marks
 * lesson 1 as today's suggestion. open builds a model, starts collecting its navigation events
 * into a shared list, opens a lesson and waits for loading to end. tap then sends one event and
 * returns the first action that arrives after it.
 */
package gartevo.sketchar.learn.onelesson

import android.app.Application
import android.os.Looper
import androidx.preference.PreferenceManager
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.server.BackendStandIn
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * The lesson page's view model (LessonScreen's hiltViewModel): the lesson of the Learn tab's
 * database opens with its steps from the backend stand-in, and its taps ask for the drawing or
 * the paywall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonViewModelTest {

    private lateinit var app: Application
    private lateinit var api: SketchARApiKotlin
    /**
     * Because the dispatcher is Unconfined, the collector runs on the calling thread as soon as it
     * is launched, and events reach the list without a looper.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * This list is shared by every model a test opens, so tap compares the list's size from before
     * and after each event.
     */
    private val events = mutableListOf<NavAction>()

    @Before
    fun setUp() {
        BackendStandIn.apiBase
        app = RuntimeEnvironment.getApplication()
        Hawk.init(app).build()
        Hawk.deleteAll()
        api = SketchARApiKotlin(app)
        val token = runBlocking { api.getInstallToken("app", "secret", UUID.randomUUID().toString()).data!!.token }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("extra_uuid_token_via_tracker", token).commit()
        api.reset()
        // what the Learn tab and the start store: the lessons and the skill levels
        val database = DatabaseHelper.getInstance(app)
        runBlocking {
            database.saveLessons(api.fetchLessons(), true)
            database.saveSkillLevels(api.getSkillLevels())
        }
        // today's suggested lesson is lesson 1, due to change tomorrow
        Hawk.put(SuggestedLessonHelper.CURRENT_LESSON, 1L)
        Hawk.put(SuggestedLessonHelper.NEXT_LESSON_TIME, System.currentTimeMillis() + 86_400_000L)
    }

    @After
    fun tearDown() {
        // Cancelling the scope's job stops the event collectors that open launched, so none carry
        // into the next test.
        scope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
    }

    private fun open(lessonId: Long, from: String): LessonViewModel {
        val model = LessonViewModel(AnalyticsTracker(app), api, DatabaseHelper.getInstance(app), SuggestedLessonHelper(app))
        // Collection starts before openLesson, so no action sent during opening or a tap is
        // missed.
        scope.launch { model.navigationEvents.collect { events += it } }
        model.openLesson(lessonId, from)
        // Waiting on isLoading alone is enough, because a lesson with an unknown id also ends its
        // loading.
        waitUntil { !model.state.value.isLoading }
        return model
    }

    /**
     * 400 rounds of idling the main looper with 25 ms of sleep between them give about ten seconds
     * before the test fails.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }

    private fun tap(model: LessonViewModel, event: LessonEvent): NavAction {
        val before = events.size
        // An event that sends no action makes the wait below time out.
        model.onEvent(event)
        waitUntil { events.size > before }
        return events.last()
    }

    @Test
    fun aLessonOpensWithItsStepsAndDrawsOnScreenInArOrFromAStep() {
        val model = open(2, LessonViewModel.FROM_LESSONLIST)
        val state = model.state.value
        assertEquals("Draw an apple", state.title)
        assertEquals("Beginner", state.skillName)
        assertEquals(listOf(1, 2, 3), state.steps.map { it.position })
        assertFalse(state.showBuyButton)

        // Going by these checks, the second argument is true for the on-screen tap and false for
        // the AR tap. The last argument is 0 for the draw buttons and the step number for a step
        // tap.
        assertEquals(NavAction.LessonDrawing(2, true, "lesson", 0), tap(model, LessonEvent.OnDrawScreenClick))
        assertEquals(NavAction.LessonDrawing(2, false, "lesson", 0), tap(model, LessonEvent.OnDrawARClick))
        assertEquals(NavAction.LessonDrawing(2, false, "lesson", 2), tap(model, LessonEvent.OnStepClick(2)))
    }

    @Test
    fun aLockedLessonSendsItsDrawTapsToThePaywallUnlessItIsTodaysSuggestion() {
        val locked = open(4, LessonViewModel.FROM_COURSE)
        assertEquals(3, locked.state.value.steps.size)
        assertTrue(locked.state.value.showBuyButton)
        assertEquals(NavAction.Paywall(23), tap(locked, LessonEvent.OnDrawScreenClick))
        assertEquals(NavAction.Paywall(23), tap(locked, LessonEvent.OnStepClick(1)))

        // Lesson 4 becomes today's suggestion. Opened from the suggestion, it then shows no buy
        // button and draws instead of opening the paywall, tagged "suggested_lesson".
        Hawk.put(SuggestedLessonHelper.CURRENT_LESSON, 4L)
        val suggested = open(4, LessonViewModel.FROM_SUGGESTED)
        assertFalse(suggested.state.value.showBuyButton)
        assertEquals(NavAction.LessonDrawing(4, false, "suggested_lesson", 1), tap(suggested, LessonEvent.OnStepClick(1)))
    }

    @Test
    fun anUnknownLessonLoadsNoStepsAndCanBeOpenedAgain() {
        val model = open(999, LessonViewModel.FROM_DEEPLINK)
        assertTrue(model.state.value.steps.isEmpty())
        assertEquals("", model.state.value.title)
        // isLoading is true as soon as the call returns, so a repeat open of a lesson that failed
        // to load starts loading again.
        model.openLesson(999, LessonViewModel.FROM_DEEPLINK)
        assertTrue(model.state.value.isLoading)
    }
}
