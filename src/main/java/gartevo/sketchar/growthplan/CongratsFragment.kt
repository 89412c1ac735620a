/*
 * Shows the congratulations screen after a growth plan step is finished and moves the stored
 * progress on. onCreateView injects the helpers, starts submitting the step score, logs the finish
 * and schedules increaseCode four seconds later. For a unit's final step it also either records a
 * jump past the current code or reports how many minutes the unit took. navigateFromCongrats sends
 * the user on, through the host activity when it implements NewsItemListener.
 */
package gartevo.sketchar.growthplan

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.growthplan.data.GrowthPlanResources
import gartevo.sketchar.growthplan.di.GrowthPlanComponent
import gartevo.sketchar.main.NewsItemListener
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class CongratsFragment: Fragment() {
    @Inject
    lateinit var growthPlanCodeHelper: GrowthPlanCodeHelper

    @Inject
    lateinit var sketchARApi: SketchARApi

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    /**
     * Acts only when the host activity implements NewsItemListener. A code equal to the current
     * one, or any code whose step part is not 0, opens that item; a different code with step 0
     * asks the activity to refresh instead.
     */
    fun navigateFromCongrats(intUnitStepCode: Int) {
        if (activity is NewsItemListener) {
            val (unit, stage, step) = GrowthPlanCodes.decode(intUnitStepCode)

            val currentIntUnitCode = growthPlanCodeHelper.getCurrentCode()

            if (intUnitStepCode == currentIntUnitCode) {

                (activity as? NewsItemListener)?.onItemClicked(intUnitStepCode)

            }
            else if (step == 0) {
                (activity as? NewsItemListener)?.onRefresh()
            } else {
                (activity as? NewsItemListener)?.onItemClicked(intUnitStepCode)
            }
        }


    }

    /**
     * Created in onCreateView on the main looper and used again in onDestroyView to remove the
     * pending callback.
     */
    lateinit var mainHandler: Handler

    /**
     * Starts as a no-op so the field always holds a Runnable; onCreateView replaces it with the
     * increaseCode call.
     */
    var runnableToCloseFragment: Runnable = Runnable {  }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Injection has to come first, because the helper and tracker fields are read right after
        // it.
        GrowthPlanComponent.builder()
            .appComponent(BaseApplication.appComponent)
            .hostActivity(requireActivity())
            .activity(requireActivity())
            .fragment(this)
            .build()
            .injectCongratsFragment(this)

        // submitPlanStepScore runs in the fragment's lifecycleScope, so it is cancelled if the
        // fragment is destroyed before it ends.
        lifecycleScope.launch {
            submitPlanStepScore()
        }

        var unitCode = arguments?.getInt("extra_growthplan_code") ?: 0

        // The event arguments start with the finished marker, then the unit and step parameters
        // built from the code, and are passed as a vararg list.
        val taskResultParams = mutableListOf<String>("events_id", "finished")
        taskResultParams.addAll(AnalyticsTracker.buildUnitStepTaskParams(unitCode))
        analyticsHelper.trackEventArgs("plan_activity_events", *taskResultParams.toTypedArray())



        // Read now, before the delayed increaseCode can change the current code.
        val isUserOnTheSameLevel = unitCode == growthPlanCodeHelper.getCurrentCode()

        val savedThresholdDate = growthPlanCodeHelper.getNextCode(unitCode)

        mainHandler = Handler(Looper.getMainLooper())
        runnableToCloseFragment = Runnable {
            growthPlanCodeHelper.increaseCode(unitCode)
        }
        // Progress advances from the finished code to the next one (savedThresholdDate) after 4
        // seconds, when the finished code is the current one. onDestroyView cancels this if the
        // view goes away first.
        mainHandler.postDelayed(runnableToCloseFragment, 4_000)

        // The decoded unit is 1-based and picks the unit's default resources; a unit below 1 would
        // index out of range.
        val unit = GrowthPlanCodes.decode(unitCode).first
        val state = GrowthPlanResources.unitListDefault[unit - 1]

        if (GrowthPlanCodes.isFinalStep(unitCode)) {
            val currentCode = growthPlanCodeHelper.getCurrentCode()
            // if skipping steps
            if (currentCode < savedThresholdDate) {
                val fromUnit = GrowthPlanCodes.decode(currentCode).first
                val toUnit = GrowthPlanCodes.decode(savedThresholdDate).first
                analyticsHelper.trackEventArgs("plan_jump_here", "unit_id_from", fromUnit.toString(), "unit_id_to", toUnit.toString())
                growthPlanCodeHelper.increaseCode(savedThresholdDate)
                TimberLogger.logDebug("UNIT_TIME", "delete ts")
                Hawk.delete("unit_ts_started")
            } else
                if (isUserOnTheSameLevel && Hawk.contains("unit_ts_started")) {
                val unit = GrowthPlanCodes.decode(unitCode).first

                val timeStarted = Hawk.get("unit_ts_started", 0L)
                val minutes = GrowthPlanCodes.elapsedMinutesSince(timeStarted)

                TimberLogger.logDebug("UNIT_TIME","unit_id $unit minutes:$minutes")
                TimberLogger.logDebug("UNIT_TIME", "delete ts")
                analyticsHelper.trackEventArgs("plan_unit_completed_time", "unit_id", unit.toString(), "time", minutes.toString())
                Hawk.delete("unit_ts_started")
            }
        }

        // A missing exam percent defaults to 0.
        val examResults = arguments?.getInt("extra_exam_percent") ?: 0

        return ComposeView(requireContext()).apply {
            setContent {
                CongratsScaffold(this@CongratsFragment, unitCode, examResults, state, savedThresholdDate)
            }
            // Dispose the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeCallbacks(runnableToCloseFragment)
    }
}
