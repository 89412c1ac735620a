/*
 * Runs the onboarding flow: step names arrive as strings in the launching intent, the screen is
 * Compose content backed by OnBoardingViewModel, and its events go to a collector bound to this
 * activity. Creation also warms caches by observing several MainViewModel loads and importing
 * brush sets off the main thread. The companion handlers mostly log server errors. Paywall results
 * advance the step, while a successful login or openHub marks onboarding as shown and replaces the
 * task with CheckSslActivity.
 */
package gartevo.sketchar.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.CheckSslActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.base.response.schoolnet.CoursesResponse
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse
import gartevo.sketchar.base.response.stories.FeedBannersResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.zip.BrushFileService
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.base.zip.nameToServerId
import gartevo.sketchar.canvas.BrushSetCatalog
import gartevo.sketchar.databinding.ActivityOnboarding3Binding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.navigation.content.ThemeContent
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.server.service.SketchARApiKotlin

class OnBoardingActivity3: TransparentSystemBarsBaseActivity<ActivityOnboarding3Binding>(true) {
    /**
     * Step order decoded from the launch intent in onCreate.
     */
    lateinit var pages: List<OnBoardingStep>

    /**
     * Created lazily on first access, and the factory reads pages, so any access before pages is
     * assigned throws for the uninitialised lateinit.
     */
    val viewModel by viewModels<OnBoardingViewModel> {
        OnboardingViewModelFactory(application, pages)
    }

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var sketchARApiKotlin : SketchARApiKotlin

    @Inject
    lateinit var suggestedLessonHelper : SuggestedLessonHelper

    /**
     * Registered in onCreate, before the activity starts, as the result API requires; openPaywall
     * launches through it and results go to onPaywallResult.
     */
    lateinit var getPaywallLaunchResult : ActivityResultLauncher<Intent>

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Injection must run before any injected field is read, including inside the observers
        // that preloadAllData sets up.
        BaseApplication.appComponent.inject(this)

        val stepStrings = intent.getStringArrayListExtra("onboarding_pages")
        // Without a step list there is nothing to show, so the activity closes and skips all later
        // setup, including launcher registration.
        if (stepStrings == null) {
            finish()
            return
        }
        // Each string must exactly match an OnBoardingStep constant name; an unknown name makes
        // valueOf throw IllegalArgumentException during creation.
        pages = stepStrings.map { OnBoardingStep.valueOf(it) }
        binding.composeView.setContent {
            ThemeContent {
                OnBoardingContent(this)
            }
        }


        lifecycleScope.launch {
            // Collection lasts as long as lifecycleScope, so events are handled until the activity
            // is destroyed.
            viewModel.events.collect(OnBoardingEventCollector(this@OnBoardingActivity3))
        }

        getPaywallLaunchResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onPaywallResult
        )
        preloadAllData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each observe call ties its LiveData to this activity's lifecycle, so callbacks arrive only
     * while it is started and stop on destroy.
     */
    private fun preloadAllData() {
        val context: Context = this@OnBoardingActivity3
        val helper: DatabaseHelper = DatabaseHelper.getInstance(context)
        val viewModel =
            ViewModelProvider(this)[MainViewModel::class.java]
        viewModel.syncEntries(helper)
            .observe(this) { onSectionsResponse(it) }
        viewModel.syncLocalEntries(helper)
            .observe(this) { onLessonsResponse(this, it) }
        viewModel.syncPending(helper)
            .observe(this) { onCoursesResponse(it) }
        // Contests take two steps: a successful response starts a further local-drafts observation
        // in onContestsResponse.
        viewModel.uploadPendingWorks(helper)
            .observe(this) { onContestsResponse(viewModel, helper, this, it) }
        viewModel.loadWorkList()
            .observe(this) { onFeedBannersResponse(it) }
        // collections
        viewModel.loadFeaturedCollections(helper)
            .observe(this, FunctionObserverAdapter(FeaturedCollectionsObserver))

        // Runs on the IO dispatcher; for every brush id of every set it resolves a server id,
        // calls importBrush with filesDir and the asset manager, and builds a BrushV2.
        lifecycleScope.launch(Dispatchers.IO) {
            val brushSets = BrushSetCatalog.getBrushSets()
            for (brushSet in brushSets) {
                val brushes = brushSet.brushIds.map { brushID ->
                    val sId = nameToServerId(brushID)
                    val settings = BrushFileService.shared.importBrush(filesDir, assets, brushID)
                    BrushV2(brushSet.localId, sId, settings, brushID)
                }
            }
        }
    }

    fun openLogin() {
        // After login checkAuthorisation decides whether to leave onboarding.
        authorisationHelper.requireLogin("onboarding", {
            checkAuthorisation()
        }, -1)
    }


    /**
     * The paywall gets the source code first, then every extra of this activity's intent; since
     * putExtras runs second, an incoming extra named extra_from would replace it. On the last page
     * it is also told to open the hub on close.
     */
    fun openPaywall(from: Int) {
        val data = Intent(this, PaywallActivity::class.java).apply {
            putExtra("extra_from", from)
            putExtras(intent)
            if (viewModel.isLastPage) {
                putExtra("should_open_hub_on_close", true)
            }
        }
        getPaywallLaunchResult.launch(data)
    }

    /**
     * The result code and data are ignored; premium status comes from
     * NavigationHelper.boughtState, where null counts as not bought, and the flow advances one
     * step either way.
     */
    private fun onPaywallResult(result: ActivityResult) {
        val isPremium = NavigationHelper.boughtState.value == true
        if (!isPremium) {
            BannerController.showPaywall("closed_paywall")
        }
        viewModel.onNextClick()
    }

    fun checkAuthorisation() {
        // When not authorised nothing happens and the user stays on the current step.
        val state = AuthorisationHelper.isAuthorised()
        if (state) {
            analyticsHelper.trackParamEvent(
                "onboarding_events",
                "event_id",
                "onboarding_log_in"
            )
            Hawk.put("onboarding_showed_2", true)
            openHub(this)
        }
    }

    /**
     * The task Lottie returns is not kept; the call only loads the raw resource into Lottie's
     * cache under cacheName for later requests with that key.
     */
    fun preloadLottie(id: Int, cacheName: String) {
        lifecycleScope.launch{
            LottieCompositionFactory.fromRawRes(applicationContext, id, cacheName)
        }
    }

    companion object {

        const val EXTRA_OPEN_PROJECTS_VR = "open_projects_vr_after_hub"

        @JvmStatic
        @JvmOverloads
        fun openHub(activity: Activity, openProjectsVr: Boolean = false) {
            Hawk.put("onboarding_showed_2", true)
            startCheckSslActivity(activity = activity, openProjectsVr = openProjectsVr)
        }

        /**
         * Copies this intent's extras and data URI, adds the projects flag only on request;
         * NEW_TASK with CLEAR_TASK removes every activity already in the task, and finish ends
         * this one.
         */
        internal fun startCheckSslActivity(activity: Activity, openProjectsVr: Boolean) {
            val intent = Intent(activity, CheckSslActivity::class.java)
            intent.putExtras(activity.intent)
            if (openProjectsVr) {
                intent.putExtra(EXTRA_OPEN_PROJECTS_VR, true)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.data = activity.intent.data
            activity.startActivity(intent)
            activity.finish()
        }

        /**
         * An error is logged by name and returns early; a successful response is not used here.
         */
        private fun onCoursesResponse(coursesResponse: CoursesResponse) {
            if (coursesResponse.error != null) {
                TimberLogger.logWarning(
                    "SketchARApi",
                    "ERROR: getCourses " + coursesResponse.error?.name
                )
                return
            }
        }

        private fun onSectionsResponse(sectionsResponse: SectionsKTLNResponse) {
            if (sectionsResponse.error != null) {
                TimberLogger.logWarning(
                    "SketchARApi",
                    "ERROR: getSections THEMES_ID " + sectionsResponse.error?.name
                )
                return
            }
        }

        /**
         * After a successful lessons load, a suggested lesson is preloaded only when favourite
         * categories are stored in Hawk; UnitCallback makes completion a no-op.
         */
        private fun onLessonsResponse(owner: OnBoardingActivity3, lessonsResponse: LessonsResponse) {
            if (lessonsResponse.error != null) {
                TimberLogger.logWarning(
                    "SketchARApi",
                    "ERROR: getLessons " + lessonsResponse.error?.name
                )
                return
            }
            if (Hawk.contains("onboarding_extra_favourite_categories")) {
                ZeroActivity.preloadLesson(
                    owner, owner.sketchARApiKotlin,
                    owner.suggestedLessonHelper.refreshCurrentLesson(), UnitCallback
                )
            }
        }

        internal fun onContestsResponse(
            viewModel: MainViewModel,
            helper: DatabaseHelper,
            owner: LifecycleOwner,
            contestsResponse: ContestListResponse
        ) {
            if (contestsResponse.error != null) {
                TimberLogger.logWarning(
                    "SketchARApi",
                    "ERROR: getContests " + contestsResponse.error?.name
                )
                return
            }
            // Each successful contests value adds a drafts observation on owner, and
            // ChallengeContestErrorLogger warns only when that result or its data is null.
            viewModel.loadLocalDrafts(helper)
                .observe(owner, FunctionObserverAdapter(ChallengeContestErrorLogger))
        }

        /**
         * Banner results, null included, are accepted and discarded.
         */
        private fun onFeedBannersResponse(response: FeedBannersResponse?) { }
    }
}
