package gartevo.sketchar.navigation.content

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.zendraws.ZenDrawViewModel

@Composable
fun ZenDrawNavContent(
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: ZenDrawViewModel = hiltViewModel()
) {
    val state by model.state.collectAsState()
    val context = LocalContext.current

    // Keyed on both values, so this reruns when either the flag or the id changes. A null id does
    // nothing, even while showBreaths is true.
    LaunchedEffect(state.showBreaths, state.breathZenDrawId) {
        if (state.showBreaths) {
            state.breathZenDrawId?.let { shareableProjectId ->
                model.saveBreathImages(shareableProjectId)
                // Runs only after saveBreathImages has returned.
                model.playClickSound(context)
            }
        }
    }

    // Keyed on the model, so collection keeps running across recompositions. It stops only when
    // this content leaves composition or the model instance changes.
    LaunchedEffect(model) {
        model.navigationEvents.collect { event ->
            onNavigationEvent(event)
        }
    }

    Surface(modifier = Modifier.fillMaxSize(), color = AppColors.screenBackground) {
        ZenDrawBreathContent(state, model)
    }
}
