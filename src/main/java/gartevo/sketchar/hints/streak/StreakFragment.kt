/*
 * Shows the streak popup as a Compose screen inside a fragment. When the view is created,
 * dependencies are injected from the application component. If the current streak day is zero or
 * more, the helper is told the streak was shown and an analytics event records that day before the
 * screen is built.
 */
package gartevo.sketchar.hints.streak

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

import javax.inject.Inject

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.events.AnalyticsHelper

class StreakFragment : Fragment() {
    @Inject
    lateinit var streakHelper: StreakHelper

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val component = BaseApplication.appComponent
        component.inject(this)
        val streakUiState = streakHelper.streakState.value
        // A negative day skips both the shown notice and the event. Day 0 still counts and is
        // logged as "0".
        if (streakUiState.day >= 0) {
            streakHelper.onStreakShown()
            analyticsHelper.logEvent("streak_popup_shown", "Day_N_id", streakHelper.streakState.value.day.toString())
        }
        return ComposeView(this.requireContext()).apply {
            setContent {
                StreakScreen(streakHelper.streakState.value)
            }
            // The composition is disposed with the view tree's lifecycle, so it follows the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }
}
