/*
 * Shows step two, task two as a Compose screen and turns its view model's signal flows into side
 * effects. onCreateView injects dependencies through a GrowthPlan component, records start
 * analytics and a timestamp, then launches three main-thread collectors for vibration, the
 * congratulation effect and the finish notice. The ComposeView picks its theme from the system
 * night mode. onDestroyView cancels the collectors and reports the stop and the elapsed time, and
 * onResume calls connectSurfaceView each time the fragment resumes.
 */
package gartevo.sketchar.growthplan.step2.task2

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.di.GrowthPlanComponent
import gartevo.sketchar.growthplan.di.GrowthPlanComponent2
import gartevo.sketchar.growthplan.step2.task2.ui.Step2Task2Screen
import gartevo.sketchar.navigation.content.SketcharTheme

class Step2Task2Fragment : Fragment() {
    /**
     * Parent of every collector coroutine. cancelChildren in onDestroyView stops them but leaves
     * this job active, so a recreated view can launch new ones.
     */
    private val CoroutJob = Job()
    private val CoroutineScope = CoroutineScope(CoroutJob + Dispatchers.Main)
    @Inject lateinit var viewModel: Step2Task2ViewModel
    @Inject lateinit var analyticsHelper: AnalyticsTracker
    private var startDrawingTs: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // viewModel and analyticsHelper are injected only here, so they cannot be used before
        // onCreateView. appComponent must already be set, or the !! throws.
        val appComponent: AppComponent = BaseApplication.appComponent!!
        val component: GrowthPlanComponent2 = GrowthPlanComponent.builder()
            .appComponent(appComponent)
            .fragment(this)
            .hostActivity(requireActivity())
            .activity(requireActivity())
            .build()
        component.injectStep2Task2Fragment(this)
        analyticsHelper.trackPlanActivity(10101, "started", "null")
        // This start time is passed to trackPlanStepTime in onDestroyView.
        startDrawingTs = System.currentTimeMillis()
        CoroutineScope.launch {
            viewModel.shouldVibrate.collect(WindowFlagCollector(this@Step2Task2Fragment))
        }
        CoroutineScope.launch {
            viewModel.shouldCongrats.collect(ContentViewCollector(this@Step2Task2Fragment))
        }
        CoroutineScope.launch {
            viewModel.shouldFinish.collect(MainActivityCollector(this@Step2Task2Fragment))
        }

        // Example: night bits equal to UI_MODE_NIGHT_YES give shouldDark true, while NIGHT_NO or
        // NIGHT_UNDEFINED give false.
        val configuration = resources.configuration
        val shouldDark = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        return ComposeView(requireContext()).apply {
            setContent {
                SketcharTheme(shouldDark) {
                    Step2Task2Screen(
                        viewModel = viewModel,
                        brushesPanelState = viewModel.brushesPanelState.value,
                        screenBlock = viewModel.screenBlock.value,
                        onBrushClick = viewModel.onBrushClick,
                        onCategoryClick = viewModel.onCategoryClick
                    )
                }
            }
            // Disposes the composition only when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }
    }

    override fun onDestroyView() {
        // Cancels the three collectors before the view is torn down and before the stop analytics
        // are sent.
        CoroutJob.cancelChildren()
        super.onDestroyView()
        analyticsHelper.trackPlanActivity(10101, "stopped", "null")
        analyticsHelper.trackPlanStepTime(10101, "null", startDrawingTs)
    }

    override fun onResume() {
        super.onResume()
        viewModel.connectSurfaceView()
    }
}
