/*
 * Shows the screen that introduces a growth plan exam. The fragment injects itself through a newly
 * built GrowthPlanComponent, logs the screen view and stores the tap time. It then decodes the
 * growth plan code from its arguments to pick the unit's title, color and loading variant. Finally
 * it renders them in a Compose view whose start button reports the code back to the host activity.
 */
package gartevo.sketchar.growthplan.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.data.GrowthPlanResources
import gartevo.sketchar.growthplan.di.GrowthPlanComponent
import gartevo.sketchar.growthplan.ui.exam.LoadFinishExamScreen
import gartevo.sketchar.growthplan.ui.exam.LoadFinishExamScreenType
import gartevo.sketchar.growthplan.ui.exam.LoadingExamState
import gartevo.sketchar.main.NewsItemListener
import gartevo.sketchar.navigation.content.SketcharTheme

class LoadingExamFragment : Fragment() {
    companion object

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker
    @Inject
    lateinit var growthPlanCodeHelper: GrowthPlanCodeHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection has to finish before analyticsHelper and growthPlanCodeHelper are read below,
        // because both are lateinit and would throw if accessed first.
        val componentBuilder = GrowthPlanComponent.builder()
        componentBuilder.appComponent(BaseApplication.appComponent)
        componentBuilder.hostActivity(requireActivity())
        componentBuilder.activity(requireActivity())
        componentBuilder.fragment(this)
        componentBuilder.build().injectLoadingExamFragment(this)
        analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_shown", "exams_info_popup")

        // The current time in milliseconds is stored in Hawk under the last-tapped-unit key.
        Hawk.put("last_time_tapped_plan_unit", System.currentTimeMillis())

        // A missing argument falls back to code 0.
        val growthPlanCode = arguments?.getInt("extra_growthplan_code") ?: 0

        val (part) =
            GrowthPlanCodes.decode(growthPlanCode)
        // part is used as a 1-based index, so part 1 maps to the first unit. A part below 1 or
        // above the list size makes this lookup throw.
        val currentUnit = GrowthPlanResources.unitListDefault[part - 1]

        // Part 1 always uses LOADING_FIRST. For other parts, a stored current code lower than this
        // screen's code selects LOADING_FROM_JUMP, and any other code selects LOADING.
        val loadingType =
            if (part == 1) LoadFinishExamScreenType.LOADING_FIRST else if (growthPlanCodeHelper.getCurrentCode() < growthPlanCode) LoadFinishExamScreenType.LOADING_FROM_JUMP else LoadFinishExamScreenType.LOADING

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view lifecycle rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SketcharTheme(isDarkTheme = isSystemInDarkTheme()) {
                    LoadFinishExamScreen(
                        loadingExamState = LoadingExamState(
                            uptitle = stringResource(currentUnit.title).substringBefore(":"),
                            color = Color(currentUnit.color),
                            type = loadingType
                        ),
                        onClick = {
                            analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_tapped", "exams_info_start_button")
                            (activity as? NewsItemListener)?.onItemClicked(growthPlanCode)
                        }
                    )
                }
            }
        }
    }
}
