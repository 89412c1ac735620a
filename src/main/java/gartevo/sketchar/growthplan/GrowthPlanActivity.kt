/*
 * Hosts the growth plan navigation graph and routes a unit code to the right screen. onCreate
 * gives the graph's start destination the intent's code, then hands any positive code to
 * onItemToggled or onItemClicked. onItemClicked either finishes, opens a lesson, goes to exam
 * loading, expands the AR/BR overlay, shows the selection screen, or shows loading and posts a
 * delayed runnable. onItemToggled shows loading and launches the lesson-opening coroutine,
 * onItemMoved shows congratulations, and onRefresh cancels pending work and finishes. The
 * runnables, the open-lesson job and arBrExpanded are the state these paths share.
 */
package gartevo.sketchar.growthplan

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.stepToLessonsList
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.databinding.ActivityGrowthplanBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.main.NewsItemListener
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.streak.StreakHelper
import gartevo.sketchar.utils.ActivityTransitions

/**
 * Entry point for the Growth Plan flow.  Callers pass the initial unit
 * code via the "extra_growthplan_code" extra.  The Activity hosts a
 * [NavHostFragment]; navigation between the loading, AR/BR selection and
 * congratulations screens is handled through the Jetpack Navigation
 * component.
 */

class GrowthPlanActivity :
        BaseActivity<ActivityGrowthplanBinding>(), NewsItemListener {

    /**
     * Code of the unit whose AR/BR overlay is open. Only onItemClicked writes it, and only when
     * the loading screen is current; it stays 0 until then.
     */
    var arbrGrowthPlanCode: Int = 0
        private set

    companion object {
        /**
         * When this extra is present, onCreate skips onItemClicked and calls onItemToggled, using
         * the extra's boolean as the mode flag.
         */
        const val EXTRA_AR_ONSCREEN = "extra_ar_onscreen"
        /**
         * onActivityResult handles only results with this request code; it ignores all others
         * beyond the base class call.
         */
        private const val DRAW_ACTIVITY_REQUEST_CODE = 1001
    }

    /* Reads and advances the current growth plan code. */
    @Inject
    lateinit var growthPlanCodeHelper: GrowthPlanCodeHelper

    /* Provides the streak state. */
    @Inject
    lateinit var streakHelper: StreakHelper

    /* Remote API access. */
    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    /* Tracks analytics. */
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    /**
     * Compose state for the AR/BR overlay. onItemClicked sets it to true from the loading screen,
     * and onRefresh resets it to false.
     */
    val arBrExpanded = mutableStateOf(false)

    /* Jetpack Navigation controller for this Activity's navigation host. */
    lateinit var navController: NavController

    /**
     * Delayed navigation tasks are kept as fields so cancelPendingNavigation can remove the same
     * instances from mainHandler.
     */
    private var runnableMavigateToStep2Task1: Runnable? = null
    private var runnableMavigateToStep2Task2: Runnable? = null
    private var runnableMavigateToStep2Task3: Runnable? = null
    private var runnableMavigateToStep3Task1: Runnable? = null
    private var runnableMavigateToStep4Task1: Runnable? = null
    private var runnableMavigateToGame: Runnable? = null
    private var runnableMavigateToExam: Runnable? = null

    /**
     * Coroutine that is opening the current lesson.
     */
    private var openLessonJob: Job? = null

    /**
     * Lets helpers in this package read and clear the open-lesson job without being able to
     * replace it.
     */
    internal fun currentOpenLessonJob(): Job? = openLessonJob

    internal fun clearOpenLessonJob() {
        openLessonJob = null
    }

    // Navigates only while the loading screen is still the current destination.
    internal fun navigateAfterLoading(destinationId: Int) {
        if (navController.currentDestination?.id == R.id.loadingFragment) {
            NavigationHelper.navigateSafely(navController, this, destinationId, null)
        }
    }

    /**
     * Removes the queued step, layers-game and game runnables from mainHandler, so a 3000 ms post
     * made by onItemClicked cannot fire after the flow closes. It then separately launches
     * cancellation of the unit-loading coroutine. Called from onRefresh and onDestroy.
     */
    fun cancelPendingNavigation() {
        runnableMavigateToStep2Task1?.let { mainHandler.removeCallbacks(it) }
        runnableMavigateToStep2Task2?.let { mainHandler.removeCallbacks(it) }
        runnableMavigateToStep2Task3?.let { mainHandler.removeCallbacks(it) }
        runnableMavigateToStep3Task1?.let { mainHandler.removeCallbacks(it) }
        runnableMavigateToStep4Task1?.let { mainHandler.removeCallbacks(it) }
        runnableMavigateToGame?.let { mainHandler.removeCallbacks(it) }
        lifecycleScope.launch { cancelUnitLoadingCoroutine() }
    }

    /**
     * Routes a tapped unit code. Codes of 210000 or more close the flow before any lookup. Codes
     * in stepToLessonsList open content. Any other code shows the loading screen and then either
     * posts a delayed task or advances the saved code and finishes.
     */
    override fun onItemClicked(growthPlanCode: Int) {
        if (growthPlanCode >= 210000) {
            finish()
            return
        }

        if (stepToLessonsList.containsKey(growthPlanCode)) {
            // The welcome step opens its lesson directly.
            if (growthPlanCode == 10000) {
                onItemToggled(growthPlanCode, true)
                return
            }
            // Final steps go through the exam loading screen first. A second click while that
            // screen is current moves on to AR/BR selection with the same code.
            if (GrowthPlanCodes.isFinalStep(growthPlanCode)) {
                if (navController.currentDestination?.id == R.id.loadingExamFragment) {
                    NavigationHelper.navigateSafely(
                        navController,
                        this,
                        R.id.action_loadingExamFragment_to_ARBRSelectFragment,
                        bundleOf("extra_growthplan_code" to growthPlanCode)
                    )
                } else {
                    NavigationHelper.navigateSafely(
                        navController,
                        this,
                        R.id.loadingExamFragment,
                        bundleOf("extra_growthplan_code" to growthPlanCode)
                    )
                }
            } else if (navController.currentDestination?.id == R.id.loadingFragment) {
                // We are moving from the loading fragment into the AR/BR selection overlay.
                // Do not navigate to any fragment here; simply expand the overlay.
                arbrGrowthPlanCode = growthPlanCode
                arBrExpanded.value = true
                analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_shown", "drawing_mode_screen")
            } else {
                // Open the AR/BR selection screen for this unit.
                NavigationHelper.navigateSafely(
                    navController,
                    this,
                    R.id.ARBRSelectFragment,
                    bundleOf("extra_growthplan_code" to growthPlanCode)
                )
            }
        } else {
            // Jump directly to the loading screen.
            NavigationHelper.navigateSafely(
                navController,
                this,
                R.id.loadingFragment,
                bundleOf("extra_growthplan_code" to growthPlanCode)
            )
            // Each of these branches waits 3000 ms so the loading screen shows first. 10300 uses
            // the layers-game runnable stored in runnableMavigateToStep4Task1.
            when (growthPlanCode) {
                10100 -> {
                    runnableMavigateToStep2Task1?.let {
                        mainHandler.postDelayed(it, 3000)
                    }
                }
                10101 -> {
                    runnableMavigateToStep2Task2?.let {
                        mainHandler.postDelayed(it, 3000)
                    }
                }
                10300 -> {
                    runnableMavigateToStep4Task1?.let {
                        mainHandler.postDelayed(it, 3000)
                    }
                }
                else -> {
                    // Special steps get a new GameLaunchRunnable, stored in runnableMavigateToGame
                    // so cancelPendingNavigation can remove it.
                    if (GrowthPlanCodes.isSpecialStep(growthPlanCode)) {
                        val gameRunnable = GameLaunchRunnable(this, growthPlanCode)
                        runnableMavigateToGame = gameRunnable
                        mainHandler.postDelayed(gameRunnable, 3000)
                    } else {
                        // An unmapped, non-special code is passed to increaseCode, and the flow
                        // closes right after navigating to loading.
                        growthPlanCodeHelper.increaseCode(growthPlanCode)
                        finish()
                    }
                }
            }

        }
    }

    /**
     * Shows the loading screen and starts opening the lesson or exam
     * of [growthPlanCode].
     */
    override fun onItemToggled(growthPlanCode: Int, value: Boolean) {
        // The loading screen is shown even when the code has no lessons. In that case the return
        // below leaves it showing and starts no job.
        NavigationHelper.navigateSafely(
            navController,
            this,
            R.id.loadingFragment,
            bundleOf("extra_growthplan_code" to growthPlanCode)
        )

        val lessons = stepToLessonsList[growthPlanCode] ?: return
        val startTime = System.currentTimeMillis()
        // Codes that isFinalStep accepts are reported as growth_plan_exam; all others are reported
        // as growth_plan_lesson.
        val analyticsEvent =
                if (GrowthPlanCodes.isFinalStep(growthPlanCode)) "growth_plan_exam" else "growth_plan_lesson"

        // The job runs in lifecycleScope, so it is cancelled when the Activity is destroyed.
        // Keeping a reference lets callers check or clear it through the accessors above.
        openLessonJob =
                lifecycleScope.launch {
                    OpenLessonAsGrowthPlanCoroutine(this@GrowthPlanActivity, analyticsEvent, value, growthPlanCode, lessons)
                }
    }

    /**
     * Navigates to the congratulations screen when a lesson is complete.
     */
    override fun onItemMoved(growthPlanCode: Int, examPercent: Int) {
        // Only navigates: the unit code and exam percent go to the congratulations screen as
        // arguments, and the Activity stays open.
        NavigationHelper.navigateSafely(
            navController,
            this,
            R.id.congratsFragment,
            bundleOf(
                "extra_growthplan_code" to growthPlanCode,
                "extra_exam_percent" to examPercent
            )
        )
        val shown = streakHelper.shouldShowStreak()
        if (shown) {
            val lastStreak = streakHelper.streakState.value
        }
    }

    private fun overrideTransition(isAnimateOut: Boolean, styleEnterAnim:Int, styleExitAnim:Int) {
        ActivityTransitions.overrideTransition(this, isAnimateOut, styleEnterAnim, styleExitAnim)
    }

    /**
     * Shared closing path for back presses, the back button and unfinished drawing results. It
     * resets the overlay flag, cancels queued runnables and the loading coroutine, then finishes
     * with a fade.
     */
    override fun onRefresh() {
        if (arBrExpanded.value) {
            arBrExpanded.value = false
        }
        cancelPendingNavigation()
        finish()
        overrideTransition(false, R.anim.fade_in, R.anim.fade_out)
    }

    @Deprecated("")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On OK, data must be non-null and carry a code above 0 to move or close the flow. Upload
        // extras are forwarded even without such a code.
        if (requestCode == DRAW_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Artwork upload extras are forwarded to the caller as this Activity's result,
                    // set before onRefresh below finishes the flow and hands the result on.
                    if (data.hasExtra(NewArtworkActivity.getExtraArtworkToUpload())) {
                        this@GrowthPlanActivity.setResult(RESULT_OK, Intent().putExtras(data))
                    }
                    // Example: code 10100 with lesson_is_finished true and extra_exam_percent 80
                    // calls onItemMoved(10100, 80) and keeps the Activity open. The same result
                    // with lesson_is_finished false calls onRefresh and finishes.
                    if (data.getIntExtra("extra_growthplan_code", 0) > 0) {
                        if (data.getBooleanExtra("lesson_is_finished", false)) {
                            onItemMoved(
                                data.getIntExtra("extra_growthplan_code", 0),
                                data.getIntExtra("extra_exam_percent", 0)
                            )
                        } else {
                            onRefresh()
                        }
                    }
                }
            } else {
                // Results other than OK close the flow only when they carry a positive unit code.
                // Null data or a code of 0 is ignored.
                if (data != null) {
                    if (data.getIntExtra("extra_growthplan_code", 0) > 0) {
                        onRefresh()
                    }
                }
            }
        }
    }

    /**
     * Back runs onRefresh instead of popping the navigation stack, so any back press leaves the
     * whole flow.
     */
    override fun onBackPressed() {
        onRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before the routing below, which uses the
        // injected helpers.
        BaseApplication.appComponent.inject(this)
        val uiMode = this.resources.configuration.uiMode
        // Night mode is read from the current configuration. Light status and navigation bar icons
        // are requested only outside night mode.
        val isDarkMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = !isDarkMode
            isAppearanceLightNavigationBars = !isDarkMode
        }
        // Configure the NavHostFragment. This NavHostFragment holds our
        // navigation graph for the Growth Plan (its lifecycle is tied to
        // this Activity).
        val navHost = supportFragmentManager
                .findFragmentById(R.id.growthPlanNavHostFragment) as NavHostFragment
        navController = navHost.navController
        // Determine the actual growth plan code passed into the Activity.
        var initialFromIntent = intent.getIntExtra("extra_growthplan_code", -1)
        // Inflate the Growth Plan navigation graph.
        val navGraph = navController.navInflater.inflate(R.navigation.growthplan_nav_graph)

        // Pass the growth plan code to the start destination.

        val startArgs = bundleOf("extra_growthplan_code" to initialFromIntent)

        // A missing extra gives -1, which still reaches the start destination; only codes above 0
        // trigger the routing below.
        navController.setGraph(navGraph, startArgs)

        // Runnables posted with a delay while the loading screen is shown.
        runnableMavigateToStep2Task1 = Step2Task1Navigator(this)
        runnableMavigateToStep2Task2 = Step2Task2Navigator(this)
        runnableMavigateToStep2Task3 = Step2Task3Navigator(this)
        runnableMavigateToStep4Task1 = LayersGameNavigator(this)

        // Routing runs only after the runnables above exist. Otherwise the 10100, 10101 and 10300
        // branches of onItemClicked would find null and post nothing.
        if(initialFromIntent > 0) {
            if(intent.hasExtra(EXTRA_AR_ONSCREEN)) {
                // The default of true is never used here, because hasExtra was checked first.
                onItemToggled(
                    growthPlanCode = initialFromIntent,
                    value = intent.getBooleanExtra(EXTRA_AR_ONSCREEN, true)
                )
            } else {
                onItemClicked(initialFromIntent)
            }

        }
        val backButton = binding.backButton
        backButton.setOnClickListener { onRefresh() }

        navController.addOnDestinationChangedListener(NavDestinationListener(this))

        // The AR/BR popup composes GrowthPlanContent for this Activity but starts hidden. Its
        // composition is disposed when the view tree's lifecycle is destroyed.
        binding.arbrSelectPopup.setContent { GrowthPlanContent(this@GrowthPlanActivity)() }
        binding.arbrSelectPopup.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.arbrSelectPopup.visibility = View.GONE
        overrideTransition(true, R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroy() {
        // Queued runnables are cancelled before the base teardown, so none can navigate against a
        // destroyed Activity.
        cancelPendingNavigation()
        super.onDestroy()
    }
}
