/*
 * Shows the Compose screen for choosing a drawing mode for one growth plan step. onCreateView
 * builds the growth plan component to inject the analytics tracker, logs that the screen was
 * shown, then reads the step code from the arguments and passes it, with the fragment itself, to
 * ArBrSelectScaffold.
 */
package gartevo.sketchar.growthplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.di.GrowthPlanComponent

class ARBRSelectFragment : Fragment() {

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Injection must come before analyticsHelper is used on the next line, because that field
        // is lateinit; the !! throws if the application component is still null.
        GrowthPlanComponent.builder()
            .appComponent(BaseApplication.appComponent!!)
            .hostActivity(requireActivity())
            .activity(requireActivity())
            .fragment(this)
            .build()
            .injectARBRSelectFragment(this)

        analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_shown", "drawing_mode_screen")



        // A missing arguments bundle or key gives code 0.
        val growthPlanCode: Int = arguments?.getInt("extra_growthplan_code") ?: 0

        return ComposeView(requireContext()).apply {
            setContent {

                ArBrSelectScaffold(this@ARBRSelectFragment, growthPlanCode)
            }
            // Dispose the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }


}
