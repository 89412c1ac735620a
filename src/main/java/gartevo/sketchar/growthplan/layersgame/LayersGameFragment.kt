/*
 * Hosts the layers game as a Compose screen. On view creation it injects its dependencies through
 * the growth-plan component, logs a start event with timestamp 10300, starts two coroutines that
 * forward the view model's vibrate and finish flows to their collectors, and returns a
 * ComposeView. On view destruction it cancels those coroutines, logs a stop event and passes the
 * saved start time to step-time tracking. Injection must come first, because every later step
 * reads the injected fields.
 */
package gartevo.sketchar.growthplan.layersgame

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
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.di.GrowthPlanComponent

internal class LayersGameFragment : Fragment() {

    @Inject
    lateinit var viewModel: LayersGameViewModel

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    private val CoroutJob = SupervisorJob()
    /**
     * Runs on the main thread; the SupervisorJob keeps one failing collector from cancelling the
     * other.
     */
    private val CoroutineScope = CoroutineScope(CoroutJob + Dispatchers.Main)
    private var startDrawingTs: Long = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        GrowthPlanComponent.builder()
            .appComponent(BaseApplication.appComponent!!)
            .fragment(this)
            .hostActivity(requireActivity())
            .activity(requireActivity())
            .build()
            .injectLayersGameFragment(this)

        analyticsHelper.trackPlanActivity(10300, "started", "null")
        startDrawingTs = System.currentTimeMillis()



        CoroutineScope.launch {
            viewModel.shouldVibrate.collect(ActivityStateCollector(this@LayersGameFragment))
        }
        CoroutineScope.launch {
            viewModel.shouldFinish.collect(ActivityEventCollector(this@LayersGameFragment))
        }

        return ComposeView(requireContext()).apply {
            setContent {
                LayersGameScreen(viewModel)
            }
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // cancelChildren rather than cancel leaves the job active, so a recreated view can launch
        // new collectors in this same scope.
        CoroutJob.cancelChildren()
        analyticsHelper.trackPlanActivity(10300, "stopped", "null")
        analyticsHelper.trackPlanStepTime(10300, "null", startDrawingTs)
    }
}
