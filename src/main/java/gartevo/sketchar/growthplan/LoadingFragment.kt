/*
 * Shows the growth plan loading screen as a Compose view. Each onCreateView builds the
 * GrowthPlanComponent and injects this fragment, then logs the screen and stores the tap time in
 * Hawk. For the current unit's code with a decoded second part of 0, it also records a unit start
 * time once.
 */
package gartevo.sketchar.growthplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.di.GrowthPlanComponent

/**
 * LoadingFragment displays the loading screen of the Growth Plan flow
 * and records when the current unit was started.
 */
class LoadingFragment : Fragment() {

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject 
    lateinit var growthPlanCodeHelper: GrowthPlanCodeHelper

    companion object

    // Whether the loading content is visible
    private val visible = mutableStateOf(true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inject this fragment using the shared Growth Plan component
        GrowthPlanComponent.builder()
            .appComponent(BaseApplication.appComponent)
            .hostActivity(requireActivity())
            .activity(requireActivity())
            .fragment(this)
            .build()
            .injectLoadingFragment(this)

        // analyticsHelper is lateinit, so this call must come after the injection above.
        analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_shown", "loading_screen")
        // Overwritten on every view creation, so it holds the latest time the loading screen
        // appeared.
        Hawk.put("last_time_tapped_plan_unit", System.currentTimeMillis())

        // Missing arguments, or a missing key, both give 0.
        val unitId = arguments?.getInt("extra_growthplan_code") ?: 0
        // Only codes whose decoded second component is 0 can start unit timing.
        if(GrowthPlanCodes.decode(unitId).second == 0){
            // The contains check keeps the first recorded start time. Later visits to the same
            // unit leave it unchanged while the key exists.
            if(unitId == growthPlanCodeHelper.getCurrentCode() && !Hawk.contains("unit_ts_started")){
                Hawk.put("unit_ts_started", System.currentTimeMillis())
                TimberLogger.logDebug("UNIT_TIME", "unit_id ${GrowthPlanCodes.decode(growthPlanCodeHelper.getCurrentCode()).first} started!")
            }
        }

        // The composition is disposed with the view tree's lifecycle, so it is released when the
        // fragment's view is destroyed.
        return ComposeView(requireContext()).apply {
            setContent { GrowthPlanComposables.themedLoadingScreen() }
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }
}
