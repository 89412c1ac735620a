/*
 * Hosts the school screen. It gets the school and growth-plan view models and starts coroutines
 * that apply the start tab and relay both models' events into navigation. It then draws the tab
 * content in a theme chosen from the system dark-mode setting. Debug logs mark the start and end
 * of each composition pass.
 */
package gartevo.sketchar.navigation.content

import androidx.activity.result.contract.ActivityResultContracts

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.NavAction

@Composable
fun SchoolContent(
    startTab: SchoolViewModel.LearnTab,
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: SchoolViewModel = hiltViewModel(),
    growthPlan: GrowthPlanViewModel = hiltViewModel(),
) {
    TimberLogger.logDebug("schoolviewcollect", "compose start")
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Saved across configuration changes, starting hidden; only the start-tab effect receives it
    // here.
    var shadowVisible = rememberSaveable { mutableStateOf(false) }
    // Results go to the school model, and the event collector is given the launcher so events can
    // start activities for a result.
    val swipeToRefreshLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = SchoolActivityResultHandler(model),
    )
    // Runs again on every startTab change, and the previous run is cancelled.
    LaunchedEffect(startTab) { SchoolStartTabEffect(model, startTab, shadowVisible) }
    // Collection lasts while this model stays in composition; the context and launcher captured at
    // launch are kept until the model changes.
    LaunchedEffect(model) {
        SchoolEventCollector(
            model, onNavigationEvent = onNavigationEvent,
            context = context,
            themeSelectionLauncher = swipeToRefreshLauncher,
        ).collect()
    }
    LaunchedEffect(growthPlan) {
        GrowthPlanNavigationCollector( growthPlan, onNavigationEvent ).execute()
    }
    ThemeContent(
        isSystemInDarkTheme(),
    ) { SchoolTabContent(startTab, model, growthPlan)() }
    TimberLogger.logDebug("schoolviewcollect", "compose end")
}
