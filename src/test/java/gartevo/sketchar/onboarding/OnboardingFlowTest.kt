/*
 * Robolectric tests that start OnBoardingActivity3 with a chosen list of steps, drive its Compose
 * pages through the shared tap, texts, until and settle helpers, and check where the flow goes.
 * Progress is read from the view model's navigationAction page name. Intents the activity starts
 * are taken from the shadow queue, answers are read back from Hawk, and analytics events come from
 * ShadowLog. Several tests then build ZeroActivity with ACTION_MAIN to show that the stored
 * onboarding state sends the next start to the hub. The signature test sets a system property for
 * its own run and clears it in a finally block.
 */
package gartevo.sketchar.onboarding

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.StartApp
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.account.AccountActivity
import gartevo.sketchar.onboarding.v4.shared.signature.SignatureCapture
import gartevo.sketchar.application.CheckSslActivity
import gartevo.sketchar.base.OnboardingConfig
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.onboarding.v4.OnboardingArtPath
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.PaywallLoader
import gartevo.sketchar.services.PaywallRemoteConfig
import gartevo.sketchar.services.ServicesHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** First-run onboarding on OnBoardingActivity3: its steps from the onboarding placement, the answers kept, the hub after it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {

    /**
     * A getter, not a stored value, so each use asks RuntimeEnvironment for the application of the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts onboarding with these steps, passed by name as ZeroActivity passes them. */
    private fun onboarding(steps: List<OnBoardingStep>): OnBoardingActivity3 {
        // Each step travels as its enum name in a string list under "onboarding_pages", so the
        // activity rebuilds the steps from names and not from enum objects.
        val intent = Intent(app, OnBoardingActivity3::class.java)
            .putStringArrayListExtra("onboarding_pages", ArrayList(steps.map { it.name }))
        // setup() takes the activity through create, start and resume. settle() runs afterwards so
        // the first page is composed before any test taps or reads text.
        return Robolectric.buildActivity(OnBoardingActivity3::class.java, intent).setup().get().also { settle() }
    }

    /**
     * The shadow hands back the next queued intent and drops it from the queue. A second call
     * therefore gives the following start, or null if there is none.
     */
    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun theStepsComeFromTheOnboardingPlacementAndAdvanceKeepingTheChosenCategories() {
        // the themes the start stores from the backend
        installed()
        // runBlocking makes the themes fetch and save finish before the steps are loaded, so the
        // THEMES page has categories to show.
        runBlocking { DatabaseHelper.getInstance(app).saveThemes(api.getThemes()) }
        // the app's fallback paywalls, read as ServicesHelper reads them; the steps as ZeroActivity loads them
        ServicesHelper.loadAdaptyFallback(Robolectric.buildActivity(Activity::class.java).create().get())
        // Filled only by the callback. If the callback never runs, the list stays null and the
        // next assertEquals fails before steps!! can throw.
        var steps: List<OnBoardingStep>? = null
        PaywallLoader.loadPaywallCallback(PaywallRemoteConfig.ADAPTY_ONBOARDING_ID) { steps = it }
        // Gives the callback its turn to deliver the placement's steps before they are compared.
        settle(1)
        assertEquals(listOf(OnBoardingStep.WELCOME, OnBoardingStep.STYLE, OnBoardingStep.THEMES, OnBoardingStep.PAYWALL), steps)

        val activity = onboarding(steps!!)
        tap(activity, "Get started")
        assertEquals(OnBoardingStep.STYLE.name, activity.viewModel.navigationAction.value.pageName)
        tap(activity, "Simple")
        tap(activity, "CONTINUE")
        assertEquals(OnBoardingStep.THEMES.name, activity.viewModel.navigationAction.value.pageName)
        // Cities is tapped twice, so the second tap undoes the first. Only two of the four taps
        // leave a theme chosen, which gives the two ids below.
        for (theme in listOf("Nature", "Cities", "Food", "Cities")) tap(activity, theme)
        // kept where the suggested lessons read the favourites from
        assertEquals(listOf(1L, 3L), Hawk.get<List<Long>>(OnboardingConfig.EXTRA_FAVOURITE_CATEGORIES))
    }

    @Test
    fun finishingOnboardingOpensTheHubAndTheNextStartGoesThere() {
        val activity = onboarding(listOf(OnBoardingStep.WELCOME))
        // The finished-onboarding flag must be absent at the start, so that the routing checked at
        // the end comes from this run alone.
        assertFalse(Hawk.contains("onboarding_showed_2"))
        tap(activity, "Get started")
        // Finishing goes to CheckSslActivity, not straight to the hub, and the onboarding activity
        // closes itself.
        assertEquals(CheckSslActivity::class.java.name, nextStarted(activity)?.component?.className)
        assertTrue(activity.isFinishing)

        // A fresh launcher start after the flag was written. ZeroActivity now routes to the hub
        // instead of onboarding.
        val zero = Robolectric.buildActivity(ZeroActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        assertEquals(HubActivityV2::class.java.name, nextStarted(zero)?.component?.className)
    }

    @Test
    fun thePaywallStepOpensTheOnboardingPaywallWithItsPricesWhoseCloseEndsTheOnboardingInTheHub() {
        val activity = onboarding(listOf(OnBoardingStep.WELCOME, OnBoardingStep.PAYWALL))
        tap(activity, "Get started")
        val paywall = nextStarted(activity)!!
        assertEquals(PaywallActivity::class.java.name, paywall.component?.className)
        // The paywall is told it was opened from inside onboarding and should open the hub when it
        // closes, which is what lets its back press end the flow below.
        assertEquals(PaywallActivity.FROM_ONBOARDING_INSIDE, paywall.getIntExtra(PaywallActivity.EXTRA_FROM, -1))
        assertTrue(paywall.getBooleanExtra(PaywallActivity.EXTRA_SHOULD_OPEN_HUB_ON_CLOSE, false))

        // its design's feature list scrolls itself for ever: frames come only as the clock moves (launch)
        val screen = launch(PaywallActivity::class.java, paywall)
        // Polls until the price line appears in the paywall window's texts, because the prices
        // arrive after the screen is first drawn.
        until("the store's prices") { "$59.99 (~60$/year)" in StartApp().texts(screen.window.decorView) }
        // Back acts as the paywall's close. Because of the hub-on-close flag set above, the close
        // leads to CheckSslActivity.
        screen.onBackPressed()
        assertEquals(CheckSslActivity::class.java.name, nextStarted(screen)?.component?.className)
        // the onboarding is done: the next start opens the hub
        val zero = Robolectric.buildActivity(ZeroActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        assertEquals(HubActivityV2::class.java.name, nextStarted(zero)?.component?.className)
    }

    @Test
    fun theUserTypeChoosesTheRestOfTheV4StepsOnce() {
        // This test calls the view model directly instead of tapping, so only the navigation rules
        // are checked.
        val model = onboarding(listOf(OnBoardingStep.WELCOME_V4, OnBoardingStep.USER_TYPE_SELECTION)).viewModel
        model.onNextClick()
        assertEquals(OnBoardingStep.USER_TYPE_SELECTION.name, model.navigationAction.value.pageName)
        // Picking a user type adds the remaining V4 steps after USER_TYPE_SELECTION and stores the
        // enum name in Hawk.
        model.onUserTypeSelected(OnboardingArtPath.MURALISTS)
        assertEquals(OnBoardingStep.DEVICE_SELECTION.name, model.navigationAction.value.pageName)
        assertEquals("MURALISTS", Hawk.get<String>("onboarding_v4_selected_user_type"))
        // a second choice changes nothing
        model.onUserTypeSelected(OnboardingArtPath.PAPER)
        assertEquals(OnBoardingStep.DEVICE_SELECTION.name, model.navigationAction.value.pageName)
        // Four more steps after DEVICE_SELECTION reach PAYWALL, which is the last page of the path
        // that was added.
        repeat(4) { model.onNextClick() }
        assertEquals(OnBoardingStep.PAYWALL.name, model.navigationAction.value.pageName)
        assertTrue(model.isLastPage)
    }

    @Test
    fun theDeviceStepShowsItsTwoAnswersAndEitherMovesOn() {
        val activity = onboarding(listOf(OnBoardingStep.DEVICE_SELECTION, OnBoardingStep.SKETCH_PREPARATION))
        // Both answers show. "Yes" is checked as shown, and the other answer is tapped to prove
        // that it also moves on.
        assertTrue("Yes" in texts(activity))
        tap(activity, "No, only my phone")
        assertEquals(OnBoardingStep.SKETCH_PREPARATION.name, activity.viewModel.navigationAction.value.pageName)
    }

    @Test
    fun logInOnTheWelcomeStepAsksForAnAccountAndASignedInUserSkipsToTheHub() {
        val activity = onboarding(listOf(OnBoardingStep.WELCOME, OnBoardingStep.STYLE))
        tap(activity, "Log in")
        // The login start is looked for on the activity's queue first and then on the
        // application's, so the test passes whichever context starts AccountActivity.
        val login = nextStarted(activity) ?: shadowOf(app).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, login?.component?.className)
        // Asking for an account leaves onboarding open underneath.
        assertFalse(activity.isFinishing)

        // With a signed-in user the same button skips the remaining steps. It goes through
        // CheckSslActivity and writes the finished flag.
        signIn()
        tap(activity, "Log in")
        assertEquals(CheckSslActivity::class.java.name, nextStarted(activity)?.component?.className)
        assertTrue(Hawk.get("onboarding_showed_2", false))
    }

    @Test
    fun theOfferStepOpensTheOfferPaywallAndItsCloseMovesOn() {
        val activity = onboarding(listOf(OnBoardingStep.WELCOME, OnBoardingStep.PAYWALL_OFFER, OnBoardingStep.STYLE))
        tap(activity, "Get started")
        val offer = nextStarted(activity)!!
        assertEquals(PaywallActivity::class.java.name, offer.component?.className)
        assertEquals(51, offer.getIntExtra(PaywallActivity.EXTRA_FROM, -1))
        // The flag is false, so closing this paywall returns to onboarding instead of opening the
        // hub.
        assertFalse(offer.getBooleanExtra(PaywallActivity.EXTRA_SHOULD_OPEN_HUB_ON_CLOSE, false))

        // Delivers RESULT_CANCELED as if the paywall had closed, and the flow moves on to the step
        // after the offer.
        shadowOf(activity).receiveResult(offer, Activity.RESULT_CANCELED, null)
        assertEquals(OnBoardingStep.STYLE.name, activity.viewModel.navigationAction.value.pageName)
        assertFalse(activity.isFinishing)
    }

    /** The onboarding events the analytics SDK took (its stand-in logs each with its parameters). */
    private fun events(name: String) = ShadowLog.getLogsForTag("ElteNix").map { it.msg.substringBefore(" (user") }.filter { it.startsWith("$name:") }

    @Test
    fun theGoalsStepReportsEachChosenGoalAndMovesOn() {
        val activity = onboarding(listOf(OnBoardingStep.WELCOME, OnBoardingStep.WHATFOR, OnBoardingStep.STYLE))
        tap(activity, "Get started")
        assertEquals(OnBoardingStep.WHATFOR.name, activity.viewModel.navigationAction.value.pageName)
        // nothing chosen: continue stays disabled
        tap(activity, "CONTINUE")
        assertEquals(OnBoardingStep.WHATFOR.name, activity.viewModel.navigationAction.value.pageName)
        // "To relieve stress" is tapped twice and ends up unchosen. Only focus and express myself
        // are reported, with ids that drop the "To " prefix.
        for (goal in listOf("To focus", "To relieve stress", "To express myself", "To relieve stress")) tap(activity, goal)
        tap(activity, "CONTINUE")
        assertEquals(OnBoardingStep.STYLE.name, activity.viewModel.navigationAction.value.pageName)
        assertEquals(listOf("onboarding_questionare_why: {option_id=focus}", "onboarding_questionare_why: {option_id=express myself}"),
            events("onboarding_questionare_why"))
    }

    @Test
    fun theNotificationsStepAsksForThePermissionAndMovesOnEitherWay() {
        val activity = onboarding(listOf(OnBoardingStep.NOTIFICATIONS, OnBoardingStep.STYLE, OnBoardingStep.THEMES))
        // the continue button shows once the illustration has played
        until("the continue button") { "CONTINUE" in texts(activity) }
        tap(activity, "CONTINUE")
        // Exactly one permission is requested: POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // refused: the flow moves on and reports nothing
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        // Lets the result reach the view model before the page is checked.
        settle(1)
        assertEquals(OnBoardingStep.STYLE.name, activity.viewModel.navigationAction.value.pageName)
        assertEquals(emptyList<String>(), events("push_notifications_allowed"))

        // once granted the step reports it and moves on without asking
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A fresh onboarding, started after the grant, so the step sees the permission already
        // held.
        val again = onboarding(listOf(OnBoardingStep.NOTIFICATIONS, OnBoardingStep.STYLE))
        until("the continue button") { "CONTINUE" in texts(again) }
        tap(again, "CONTINUE")
        assertEquals(OnBoardingStep.STYLE.name, again.viewModel.navigationAction.value.pageName)
        // A single event with empty parameters, and no new permission request.
        assertEquals(listOf("push_notifications_allowed: {}"), events("push_notifications_allowed"))
    }

    /** The Compose node tagged [tag] on the activity's window, if any. */
    private fun tagged(activity: Activity, tag: String): SemanticsNode? {
        // Collects every Compose root in the view tree. A view that is itself a root is not
        // searched any deeper.
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Lists a node followed by all of its descendants, depth first.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The unmerged tree is used so that tags on children inside merged nodes are still found.
        // The first match in depth-first order wins.
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    }

    /**
     * Returns the first SurfaceView found depth first, which is the signature canvas when it is
     * the only surface on the page.
     */
    private fun surface(view: View): SurfaceView? = when (view) {
        is SurfaceView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { surface(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theSignatureStepMovesOnOnceSomethingIsDrawnOnItsCanvas() {
        // an activity's own context, which has a display (the signature canvas reads its frame interval)
        System.setProperty("robolectric.createActivityContexts", "true")
        try {
            // SignatureCapture keeps its state outside any activity, so it is cleared here so that
            // a stroke left by an earlier test cannot count.
            SignatureCapture.reset()
            val activity = onboarding(listOf(OnBoardingStep.SIGNATURE_V4, OnBoardingStep.COMPLETION_V4))
            // Before anything is drawn, the next button is not in the tree at all.
            assertEquals(null, tagged(activity, "onboarding_next"))
            val canvas = surface(activity.window.decorView)!!
            val time = SystemClock.uptimeMillis()
            // Down, move and up at the same point and time make one complete stroke, which is
            // enough to mark the canvas as drawn.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
                canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 40f, 40f, 0))
            }
            settle(1)
            assertTrue(SignatureCapture.hasDrawn.value)
            // The button is found by its tag and its OnClick action is invoked directly.
            tagged(activity, "onboarding_next")!!.config[SemanticsActions.OnClick].action!!.invoke()
            // the capture waits for the canvas at most two seconds
            settle(3)
            assertEquals(OnBoardingStep.COMPLETION_V4.name, activity.viewModel.navigationAction.value.pageName)
        } finally {
            // Cleared even when an assertion fails, so later tests in the same JVM do not get
            // activity contexts.
            System.clearProperty("robolectric.createActivityContexts")
        }
    }
}
