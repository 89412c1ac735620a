/*
 * Shows the explore screen as a Compose page inside a fragment, and turns events from the view
 * model's event flow into alerts, screen launches and a likes animation. onCreate builds a Dagger
 * explore component from the application's AppComponent, injects the view model, then starts
 * collecting eventFlow. onViewCreated hosts ExplorePage, feeds it view-model state and gives it a
 * callback that emits user actions into that same flow. A follow click therefore loops back
 * through the flow as a confirmed event once authorisation succeeds.
 */
package gartevo.sketchar.explorev3

import androidx.compose.animation.SharedTransitionLayout
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.contests.ContestActivity
import gartevo.sketchar.contests.ContestEntryActivity
import gartevo.sketchar.databinding.ProfileFragmentV2Binding
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.explorev3.di.DaggerExploreComponent
import gartevo.sketchar.explorev3.di.ExploreComponent
import gartevo.sketchar.explorev3.ui.ExplorePage
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.shared.ui.extension.animateLikes

class ExploreFragmentV3 :
    BaseFragmentKT<ProfileFragmentV2Binding>() {

    /**
     * Assigned in onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var exploreComponent: ExploreComponent

    @Inject
    lateinit var viewModel: ExploreViewModel

    /**
     * Receives every event collected from viewModel.eventFlow; emit only forwards to handleEvent,
     * so events are handled one at a time in collection order.
     */
    private inner class EventHandler() : FlowCollector<ExploreEvent> {

        override suspend fun emit(event: ExploreEvent) = handleEvent(event)

        suspend fun handleEvent(it: ExploreEvent) {
            when (it) {
                // The cast throws ClassCastException if the host activity is not a BaseActivity.
                ExploreEvent.OnError -> (requireActivity() as BaseActivity<*>).alert(R.string.error)
                ExploreEvent.OnProClicked -> {
                    PaywallActivity.start(requireActivity(), -1)
                }
                ExploreEvent.OnProfileClick -> {
                    ProfileActivity.openLoginOrCurrentProfile(requireActivity())
                }
                ExploreEvent.OnReload -> {

                }
                ExploreEvent.OnLoadMore -> {

                }
                is ExploreEvent.OnOpenEntryClicked -> {
                    ContestEntryActivity.startActivity(requireActivity(), it.id)
                }
                is ExploreEvent.OnOpenCategoryClicked -> {
                    ContestActivity.startActivity(requireActivity(), it.id)
                }
                is ExploreEvent.OnLikeEntryClick -> {
                    // Only a like plays the animation; an unlike passes through without visible
                    // effect here.
                    if (it.isliked){
                        animateLikes()
                    }
                }
                ExploreEvent.GoToCategoryClick -> {

                }
                is ExploreEvent.OnFollowClick -> {
                    // Following needs a signed-in user; confirm only after authorisation
                    onDoAfterAuthorisation {
                        lifecycleScope.launch {
                            // The confirmed event goes back into the flow this handler collects,
                            // so it reaches handleEvent later as OnFollowClickConfirmed; it is
                            // emitted from a separately launched coroutine rather than inline.
                            viewModel.eventFlow.emit(ExploreEvent.OnFollowClickConfirmed(it.id, it.isfollowed))
                        }
                    }
                }
                is ExploreEvent.OnFollowClickConfirmed -> {

                }
                ExploreEvent.GoToArchiveClick -> {

                }
                ExploreEvent.GoToFollowClick -> {

                }
                else -> Unit
            }
        }
    }

    private fun connectToFlow() {
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it is cancelled when the fragment is
            // destroyed.
            viewModel.eventFlow.collect(EventHandler())
        }
    }

    // Plays the likes animation over the activity's content view
    fun animateLikes() {
        val contentView = requireActivity().window.decorView.findViewById(android.R.id.content)
                as ViewGroup
        // When the content view has no child, the safe cast yields null and no animation runs.
        contentView.getChildAt(0)?.parent.let {
            (it as? ViewGroup)?.animateLikes(Looper.getMainLooper())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws NullPointerException if the application has not yet set its component.
        val appComponent: AppComponent = BaseApplication.appComponent!!
        exploreComponent = DaggerExploreComponent.builder()
            .appComponent(appComponent)
            .activity(requireActivity())
            .context(requireContext())
            .build()
        // Injection has to come before connectToFlow and onViewCreated, because both read the
        // lateinit viewModel.
        exploreComponent.inject(this)

        connectToFlow()
    }

    fun onDoAfterAuthorisation(onFinished: () -> Unit) {
        (context as? BaseBaseActivity)?.authorisationHelper?.doAfterAuthorisation("profile") {
            onFinished.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.userAchievements.setContent {
            SharedTransitionLayout {
            ExplorePage(
                this,
                viewModel.selectedTab,
                viewModel.streakState.collectAsState(),
                { lifecycleScope.launch { viewModel.eventFlow.emit(it) } },
                viewModel.isLoading,
                viewModel.categoryListSource.list,
                viewModel.challengeArchiveListSource.list,
                viewModel.followingListSource.list,
                viewModel.featuredArtist,
                viewModel.leadersFlow
            )
            }
        }
    }
}
