/*
 * Hosts a Compose task screen and wires it to an injected view model. onCreateView first injects
 * through a new GrowthPlanComponent, then logs a start event and timestamp under plan id 10100. It
 * then starts three collectors on a main-thread scope for vibration, a celebratory effect and
 * finishing through the host. onDestroyView cancels only the collectors, so a recreated view can
 * launch them again on the same scope, and it reports the stop event and the elapsed step time.
 */
package gartevo.sketchar.growthplan.step2.task1

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.di.GrowthPlanComponent
import gartevo.sketchar.growthplan.step2.task1.ui.TaskScreen
import gartevo.sketchar.main.NewsItemListener
import gartevo.sketchar.navigation.content.ThemeContent
import gartevo.sketchar.shared.ActivityHelper
import gartevo.sketchar.shared.ui.extension.SmileEffects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class Step2Task1Fragment : Fragment() {

    @Inject
    lateinit var viewModel: Step2Task1ViewModel

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    private var startDrawingTs = 0L

    /**
     * A SupervisorJob keeps one failing collector from cancelling the other two.
     */
    private val CoroutJob = SupervisorJob()

    private val CoroutineScope = kotlinx.coroutines.CoroutineScope(
        CoroutJob + Dispatchers.Main
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // appComponent!! throws if the application has not set it. Injection must finish before
        // viewModel or analyticsHelper is touched, or the lateinit access throws.
        val appComponent = BaseApplication.appComponent
        val componentBuilder = GrowthPlanComponent.builder()
        componentBuilder.appComponent(appComponent!!)
        componentBuilder.activity(requireActivity())
        componentBuilder.hostActivity(requireActivity())
        componentBuilder.fragment(this)
        componentBuilder.build().injectStep2Task1Fragment(this)

        analyticsHelper.trackPlanActivity(10100, "started", "null")
        // This start time is passed to trackPlanStepTime in onDestroyView.
        startDrawingTs = System.currentTimeMillis()

        CoroutineScope.launch {
            viewModel.shouldVibrate.collect {
                try {
                    // requireActivity throws IllegalStateException once the fragment is detached.
                    // Catching it here logs the error and keeps the collector alive.
                    ActivityHelper.vibrate(ActivityHelper.getVibrator(requireActivity()))
                } catch (e: IllegalStateException) {
                    TimberLogger.logException(e.message, e)
                }
            }
        }

        CoroutineScope.launch {
            viewModel.shouldCongrats.collect {
                try {
                    SmileEffects.launchFirstWave(
                        requireActivity().window.decorView
                            .findViewById<View>(android.R.id.content)!!,
                        Looper.getMainLooper()
                    )
                } catch (e: IllegalStateException) {
                    TimberLogger.logException(e.message, e)
                }
            }
        }

        CoroutineScope.launch {
            viewModel.shouldFinish.collect {
                try {
                    // Only a host implementing NewsItemListener is told to move item 10100 to
                    // position 0. With any other host, the finish signal is ignored.
                    if (activity is NewsItemListener) {
                        (activity as? NewsItemListener)?.onItemMoved(
                            10100,
                            0
                        )
                    }
                } catch (e: IllegalStateException) {
                    TimberLogger.logException(e.message, e)
                }
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // Clicks pass the clicked item's text to viewModel.onClick.
                ThemeContent { TaskScreen(viewModel.state) { viewModel.onClick(it.text) } }
            }

            // The composition is disposed with the view tree lifecycle, matching the fragment's
            // view lifetime rather than the fragment's own.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // cancelChildren stops the collectors but leaves CoroutJob active, so the next
        // onCreateView can launch into the same scope.
        CoroutJob.cancelChildren()
        analyticsHelper.trackPlanActivity(10100, "stopped", "null")
        analyticsHelper.trackPlanStepTime(10100, "null", startDrawingTs)
    }

    companion object
}
