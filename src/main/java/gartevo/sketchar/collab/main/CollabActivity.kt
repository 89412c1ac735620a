/*
 * Shows one collab entry and routes contest links. onCreate builds the DI component, injects the
 * fields, sets CollabScreen as content, starts state and event collectors, and checks the
 * subscription, redrawing the Compose root afterwards. navigateToContest fetches a contest and
 * opens CollabActivity, ContestActivity or a one-contest screen depending on its type; a null type
 * or any other type opens nothing. Between onStart and onStop, local "refresh_contententries"
 * broadcasts make the view model refresh. Picked media and drawing both start from the view
 * model's current state.
 */
package gartevo.sketchar.collab.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.DrawIntentFactory
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.contestTypeOf
import gartevo.sketchar.base.table.AppDatabase
import gartevo.sketchar.base.table.table.TimeUtils
import gartevo.sketchar.collab.di.CollabComponent
import gartevo.sketchar.collab.di.CollabComponentFactory
import gartevo.sketchar.contests.ContestActivity
import gartevo.sketchar.databinding.ProfileFragmentV2Binding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.onecontest.OneContestActivity
import gartevo.sketchar.onecontest.OneContestParams
import gartevo.sketchar.projects.projects.ProjectsRepository
import gartevo.sketchar.purchase.BuyProVersionHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.ui.extension.invalidateChildren

class CollabActivity : TransparentSystemBarsBaseActivity<ProfileFragmentV2Binding>(true) {
    val tagState = mutableStateOf("")
    val textState = mutableStateOf("")
    /**
     * Written by the callback that DrawIntentFactory.create receives in startDrawing.
     */
    val uiState = mutableStateOf("")


    @Inject
    lateinit var tableRepository: AppDatabase

    @Inject
    lateinit var projectsRepository: ProjectsRepository

    @Inject
    lateinit var eventTracker: AnalyticsHelper
    /**
     * Registered as a property initializer, so the registration is in place before onCreate runs.
     * Only RESULT_OK results are forwarded.
     */
    val pickMediaLauncher = registerForActivityResult(
        androidx.activity.result.contract.h()
    ) { result ->
        if (result.resultCode == RESULT_OK)
            // A result is dropped if collabViewModel has not been injected yet.
            if (::collabViewModel.isInitialized)
                result.data.onContestPickMediaResult(
                    this,
                    collabViewModel
                )
    }

    companion object {

        fun start(activity: Activity, contestId: Long) {
            val intent = Intent(activity, CollabActivity::class.java)
            // ContestActivity reads the same "contest_id" key, while OneContestActivity is given
            // "extra_contest_id".
            intent.putExtra("contest_id", contestId)
            activity.startActivity(intent)
        }

        suspend fun navigateToContest(
            activity: Activity,
            contestId: Long,
            apiService: SketchARApiKotlin
        ) {
            val response = apiService.getContest(contestId)
            // With a null contest, an error alert appears only if the activity is a
            // BaseBaseActivity; otherwise the method just returns.
            if (response.contest == null) {
                (activity as? BaseBaseActivity)?.alertError(R.string.error)
                return
            }

            // The entry type decides which screen is opened
            when (response.contest.type ?: return) {
                "collab" -> start(activity, contestId)

                "contest" -> {
                    val intent = Intent(activity, ContestActivity::class.java)
                    intent.putExtra("contest_id", contestId)
                    activity.startActivity(intent)
                }

                "challenge" -> {
                    // Inside the hub it navigates in-app with full OneContestParams built from the
                    // response. Elsewhere it starts OneContestActivity with only the id.
                    if (activity is HubActivityV2) {
                        // The last parameter is true only for a stored user that matches the
                        // owner. For example, userId 42 and owner 42 give true. A missing owner
                        // becomes -1, and -1 is excluded as a userId, so a contest with no owner
                        // never matches.
                        val userId = Hawk.get<Long?>("extra_user_id", -1L)
                        val ownerId = response.contest.owner?.id ?: -1L
                        val navActions = activity.navigationActions
                        navActions.navigateToOneContest(
                            -1L, OneContestParams(
                                response.contest.id ?: -1L,
                                contestTypeOf(response.contest.type),
                                response.contest.status,
                                false,
                                response.contest.description ?: "",
                                response.contest.title ?: "",
                                ownerId,
                                response.contest.owner?.name ?: "",
                                response.contest.entriesCount ?: "",
                                response.contest.commentsCount ?: "",
                                response.contest.viewsCount ?: "",
                                TimeUtils.toTimestamp(response.contest.startDate),
                                TimeUtils.toTimestamp(response.contest.endDate),
                                response.contest.isWinner ?: false,
                                response.contest.placing ?: 0,
                                response.contest.color
                                    ?.let { Color(android.graphics.Color.parseColor(it)) }
                                    ?: Color.Unspecified,
                                userId != null && userId != -1L && ownerId == userId
                            )
                        )
                    } else {
                        // An Activity that is not a HubActivityV2 falls back to a separate screen.
                        val intent = Intent(activity, OneContestActivity::class.java)
                        intent.putExtra("extra_contest_id", contestId)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }

    lateinit var collabComponent: CollabComponent

    @Inject
    lateinit var collabViewModel: CollabViewModel

    /**
     * Each broadcast triggers one refresh. It is only received while registered, from onStart to
     * onStop.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            collabViewModel.refresh()
        }
    }

    @Inject
    lateinit var apiService: SketchARApiKotlin


    /**
     * Created directly in onCreate, not injected.
     */
    lateinit var buyProVersionHelper: BuyProVersionHelper

    /**
     * Reads imagePath and contestId from the state value at call time. A null intent launches
     * nothing.
     */
    suspend fun startDrawing() {
        val intent = DrawIntentFactory.create(
            this,
            collabViewModel.state.value.imagePath,
            collabViewModel.state.value.contestId
        ) { uiState.value = it }
        if (intent != null) {
            onDrawLauncher?.launch(intent)
        }
    }

    fun refreshComposeRoot() {
        // Takes the first child of the content frame. Only when it is a ComposeView with a
        // ViewGroup parent are that parent's children invalidated on the main looper.
        val childAt = (window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        val composeView = childAt as? ComposeView
        val group = composeView?.parent as? ViewGroup
        if (group != null) {
            group.invalidateChildren(Looper.getMainLooper())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buyProVersionHelper = BuyProVersionHelper(this)
        collabComponent = CollabComponentFactory.builder().apply {
            appComponent(BaseApplication.appComponent)
            activity(this@CollabActivity)
            context(this@CollabActivity)
        }.build()
        // Must precede setContent and both collectors, since they use the injected view model.
        collabComponent.inject(this)
        setContent {
            CollabScreen(activity = this)
        }
        lifecycleScope.launch { collectCollabState(this@CollabActivity) }
        lifecycleScope.launch { collectCollabEvents(this@CollabActivity) }
        // The callback redraws the Compose root after the subscription check.
        buyProVersionHelper.checkSubscription(this, 36) { refreshComposeRoot() }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterReceiver in onStop, so no receiver stays registered past stop.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(refreshReceiver, IntentFilter("refresh_contententries"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
    }
}
