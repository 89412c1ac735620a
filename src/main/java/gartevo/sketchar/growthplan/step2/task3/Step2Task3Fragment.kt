/*
 * Hosts the brush quiz screen. It injects its dependencies, logs start and stop analytics, and
 * renders Task3Page in a ComposeView from the view model's Compose state. It also collects the
 * view model's vibrate, congratulate and finish flows on the main thread. The collectors live only
 * between onCreateView and onDestroyView, and the screen time is measured across the same span.
 */
package gartevo.sketchar.growthplan.step2.task3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.di.GrowthPlanComponent
import gartevo.sketchar.growthplan.step2.task3.ui.Task3Page
import gartevo.sketchar.navigation.content.SketcharTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class Step2Task3Fragment : Fragment() {

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    private var startDrawingTs: Long = 0L

    @Inject
    lateinit var viewModel: Step2Task3ViewModel

    /**
     * A SupervisorJob means that a failure in one collector does not cancel the other two.
     */
    private val CoroutJob = SupervisorJob()
    private val CoroutineScope = CoroutineScope(CoroutJob + Dispatchers.Main)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to come first, because analyticsHelper and viewModel are lateinit and
        // reading them earlier throws.
        GrowthPlanComponent.builder()
            .appComponent(BaseApplication.appComponent!!)
            .hostActivity(requireActivity())
            .fragment(this)
            .activity(requireActivity())
            .build()
            .injectStep2Task3Fragment(this)

        analyticsHelper.trackPlanActivity(FRAGMENT_ID, "started", "null");
        // The screen time is measured from this timestamp and is reported by trackPlanStepTime in
        // onDestroyView.
        startDrawingTs = System.currentTimeMillis()

        // These collectors run on the main thread and stop when onDestroyView cancels the scope's children. A
        // value emitted while nothing is collecting is dropped.
        CoroutineScope.launch { viewModel.shouldVibrate.collect(VibrateCollector(this@Step2Task3Fragment)) }
        CoroutineScope.launch { viewModel.shouldCongrats.collect(CongratsCollector(this@Step2Task3Fragment)) }
        CoroutineScope.launch { viewModel.shouldFinish.collect(FinishCollector(this@Step2Task3Fragment)) }

        return ComposeView(requireContext()).apply {
            setContent {
                SketcharTheme.ThemeContent(isSystemInDarkTheme()) {
                    // Reading the state values inside composition makes the UI recompose when they
                    // change. currentImageUrl reads currentPage on each call, so a page change
                    // also swaps the image.
                    Task3Page(viewModel.brushesPanelState.value, viewModel.currentImageUrl, viewModel.textPopup.value, viewModel.onBrushClick, viewModel.onCategoryClick)
                }
            }
            // The composition is disposed with the fragment's view, not with the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // cancelChildren stops the collectors but leaves the job active, so a view recreated later
        // can launch new collectors in the same scope.
        CoroutJob.cancelChildren()

        analyticsHelper.trackPlanActivity(FRAGMENT_ID, "stopped", "null");
        analyticsHelper.trackPlanStepTime(FRAGMENT_ID, "null", startDrawingTs)
    }

    companion object {
        const val FRAGMENT_ID = 10102
    }
}
