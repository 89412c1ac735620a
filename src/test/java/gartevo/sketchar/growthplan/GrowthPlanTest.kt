/*
 * Checks the growth plan's rules through GrowthPlanViewModel and GrowthPlanActivity, using the
 * helpers that the application's component supplies. The model tests build step info and tap
 * steps, collecting the model's event flow on an unconfined scope that is cancelled after each
 * test. The activity tests feed lesson results into onActivityResult and watch the nav destination
 * and the stored plan code as main-looper time advances. Every test starts with the device clock
 * set to now and the plan's progress cleared.
 */
package gartevo.sketchar.growthplan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.StartMode
import gartevo.sketchar.base.StepState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The growth plan under the real SketcharApplication (its AppComponent gives the plan's helpers):
 * the plan's steps and taps through GrowthPlanViewModel, and a finished step through
 * GrowthPlanActivity and its congrats screen.
 */
@RunWith(RobolectricTestRunner::class)
class GrowthPlanTest {

    /**
     * A getter, so each use fetches the helper from the application's component at that moment
     * rather than holding one from construction.
     */
    private val codes get() = BaseApplication.appComponent.getGrowthPlanCodeHelper()
    /**
     * With Unconfined, a collector launched here runs at once in the caller's thread, so emitted
     * events land in the test's list without pumping any dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun freshPlan() {
        // the device clock shows today (Robolectric's starts at 1970)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Clearing the progress lets every test start at the plan's first code (getCurrentCode
        // reads 10000 afterwards) instead of one that an earlier test advanced.
        codes.clearProgress()
    }

    @After
    fun stop() {
        // CoroutineScope adds a Job when its context has none, so this cancels every collector the
        // tests launched.
        scope.coroutineContext[Job]?.cancel()
    }

    /**
     * Runs only the main-looper tasks that are due now; the clock moves only through idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun thePlanShowsItsStepsAndOpensTheCurrentOne() {
        val model = GrowthPlanViewModel()
        val events = mutableListOf<GrowthPlanStep>()
        // The collector is started before any tap, so no emitted step is missed.
        scope.launch { model.eventFlow.collect { events += it } }

        val first = model.buildStepInfo(1, 0)
        assertEquals(StepState.ACTIVE, first.state)
        assertEquals(StartMode.START, first.popupMessage)
        // Recording a recent tap time is enough to change the first step's popup from START to
        // CONTINUE.
        Hawk.put(GrowthPlanViewModel.LAST_TIME_TAPPED_GROWTH_PLAN_UNIT, System.currentTimeMillis())
        assertEquals(StartMode.CONTINUE, model.buildStepInfo(1, 0).popupMessage)
        assertEquals(StepState.BLOCKED, model.buildStepInfo(1, 1).state)
        // Unit 1's step 1, beyond the current step, is BLOCKED, while the first step of unit 2 is
        // offered as a JUMP.
        assertEquals(StepState.JUMP, model.buildStepInfo(2, 0).state)

        // the welcome step opens through its own screen, the next lesson step as a lesson
        model.onStepClick(1, 0, 0, 0f)
        idle()
        // single() also proves that the tap emitted exactly one event; step (1, 0) maps to id
        // 10000.
        assertEquals(10000, (events.single() as GrowthPlanStep.StepWithScreenState).stepId)
        // Making (1, 4) the active code keeps the tap below from being treated as a step ahead,
        // which would show the locked popup instead.
        codes.setActiveCode(GrowthPlanCodes.encode(1, 4, 0))
        model.onStepClick(1, 4, 0, 0f)
        idle()
        // last() is used because the welcome step's event is still in the list.
        assertEquals(10400, (events.last() as GrowthPlanStep.StepIdState).stepId)
    }

    @Test
    fun aStepAheadIsLockedAndAJumpWithoutProOnlyRemembersItsTarget() {
        val model = GrowthPlanViewModel()
        val events = mutableListOf<GrowthPlanStep>()
        scope.launch { model.eventFlow.collect { events += it } }

        // Step (1, 3) lies ahead of the current (1, 0), so it is locked; the 412.6 offset comes
        // back as padding 413.
        model.onStepClick(1, 3, 0, 412.6f)
        idle()
        assertTrue(model.stepLockedPopupState.value.visibility)
        assertEquals(413, model.stepLockedPopupState.value.padding)
        assertFalse(model.stepLockedPopupState.value.unlocked)
        // A locked step shows only the popup and emits no event.
        assertTrue(events.isEmpty())
        model.dismissStepLockedPopup()
        assertFalse(model.stepLockedPopupState.value.visibility)

        model.onStepClick(3, 0, 0, 0f)
        idle()
        assertSame(GrowthPlanStep.OpenStep, events.single())
        // A tap on unit 3 emits OpenStep and remembers 30000 as the jump target, while the current
        // code stays at 10000.
        assertEquals(30000, model.lastJumpCode)
        assertEquals(10000, codes.getCurrentCode())
    }

    @Test
    fun aFinishedLessonStepShowsTheCongratsAndAdvancesThePlan() {
        val activity = Robolectric.buildActivity(GrowthPlanActivity::class.java, Intent()).setup().get()
        // The result says code 10000's lesson is finished.
        activity.onActivityResult(1001, Activity.RESULT_OK, Intent()
            .putExtra("extra_growthplan_code", 10000).putExtra("lesson_is_finished", true))
        idle()
        assertEquals(R.id.congratsFragment, activity.navController.currentDestination?.id)
        // The congrats screen is shown before the plan moves on, so the code still reads 10000.
        assertEquals(10000, codes.getCurrentCode())

        // After five seconds of main-looper time the plan has advanced to 10100, both in the
        // helper and under Hawk's "growth_plan_code" key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(10100, codes.getCurrentCode())
        assertEquals(10100, Hawk.get<Int>("growth_plan_code"))

        // an unfinished lesson closes the flow without progress
        activity.onActivityResult(1001, Activity.RESULT_OK, Intent()
            .putExtra("extra_growthplan_code", 10100).putExtra("lesson_is_finished", false))
        // An unfinished result closes the activity and leaves the code where it was.
        assertTrue(activity.isFinishing)
        assertEquals(10100, codes.getCurrentCode())
    }

    @Test
    fun aFinishedStepAddsToTheSignedInUsersScore() {
        // The user signs in before the activity exists, so the score event counts for that
        // account.
        signIn()
        val activity = Robolectric.buildActivity(GrowthPlanActivity::class.java, Intent()).setup().get()
        activity.onActivityResult(1001, Activity.RESULT_OK, Intent()
            .putExtra("extra_growthplan_code", 10000).putExtra("lesson_is_finished", true))
        // the congrats screen sends the score event on its own scope
        settle(2)
        // The fresh user's finished-step score reads 1 after a single finished step.
        assertEquals(1, runBlocking { api.getCurrentUser() }.data?.activity_score?.plan_step_finish)
    }

    @Test
    fun aTaskStepShowsTheLoadingScreenAndThenItsTask() {
        val intent = Intent(app, GrowthPlanActivity::class.java).putExtra("extra_growthplan_code", 10100)
        val activity = Robolectric.buildActivity(GrowthPlanActivity::class.java, intent).setup().get()
        assertEquals(R.id.loadingFragment, activity.navController.currentDestination?.id)
        // Opening the flow records the tap time that buildStepInfo uses for its CONTINUE popup.
        assertTrue(Hawk.contains(GrowthPlanViewModel.LAST_TIME_TAPPED_GROWTH_PLAN_UNIT))
        assertTrue("plan_progress_screens: {screen_id_shown=loading_screen}" in
            ShadowLog.getLogsForTag("ElteNix").map { it.msg.substringBefore(" (user") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // At two seconds the loading screen is still up, and by three seconds the task has
        // replaced it.
        assertEquals(R.id.loadingFragment, activity.navController.currentDestination?.id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.step2Task1Fragment, activity.navController.currentDestination?.id)
    }
}
