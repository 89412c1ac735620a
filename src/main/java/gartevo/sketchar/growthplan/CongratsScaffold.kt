/*
 * Renders the screen shown after a growth-plan step finishes, themed to follow the system dark
 * setting. It logs one screen-shown event, then shows the exam result screen for the final step
 * and a plain congratulations screen for the other steps. Both paths cancel the fragment's pending
 * close runnable on the main handler before navigating to nextCode.
 */
package gartevo.sketchar.growthplan

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.growthplan.ui.congrats.CongratsContent
import gartevo.sketchar.growthplan.ui.exam.LoadFinishExamScreenType
import gartevo.sketchar.growthplan.ui.exam.LoadFinishExamScreen
import gartevo.sketchar.growthplan.ui.exam.LoadingExamState
import gartevo.sketchar.navigation.content.SketcharTheme

@Composable
fun CongratsScaffold(
    fragment: CongratsFragment,
    finishedCode: Int,
    examPercents: Int,
    unit: UnitState,
    nextCode: Int
) {
    val isDarkTheme = isSystemInDarkTheme()

    SketcharTheme.ThemeContent(darkTheme = isDarkTheme) {
        // Runs once when the content enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            fragment.analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_shown", "feedback_screen")
        }
        // The final step shows the exam result screen, whose finish button navigates. Other steps wait
        // for a tap.
        if (GrowthPlanCodes.isFinalStep(finishedCode)) {
            // The uptitle puts the percentage in place of the %@ placeholder in the string
            // resource, so 85 gives "85%". The same number also goes in as result, and the unit's
            // color sets the screen color.
            LoadFinishExamScreen(
                loadingExamState = LoadingExamState(
                    uptitle = stringResource(R.string.exam_success_match_percent).replace("%@", "$examPercents%"),
                    color = Color(unit.color),
                    type = LoadFinishExamScreenType.FINISHING,
                    result = examPercents
                ),
                onClick = {
                    fragment.mainHandler.removeCallbacks(fragment.runnableToCloseFragment)
                    fragment.navigateFromCongrats(nextCode)
                }
            )
        } else {
            CongratsContent {
                fragment.analyticsHelper.trackParamEvent("plan_progress_screens", "screen_id_tapped", "feedback_screen_button")
                // Removing the delayed close first means the scheduled close does not run on top
                // of this navigation.
                fragment.mainHandler.removeCallbacks(fragment.runnableToCloseFragment)
                fragment.navigateFromCongrats(nextCode)
            }
        }
    }
}
