/*
 * The composable destination for the zen-draw flow. It collects the view model's state and
 * preloads the drawing's image off the main thread while the breathing screen shows. It also
 * forwards the view model's events to the navigation callback and draws the breathing content on a
 * full-size surface.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.zendraws.ZenDrawViewModel

@Composable
fun ZenDrawNavContent(
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: ZenDrawViewModel = hiltViewModel()
) {
    val state = model.state.collectAsState()
    val context = LocalContext.current

    // Once the breathing screen shows, the drawing's high-res image is decoded off the main thread
    // to prefill the bucket-fill cache before the drawing starts.
    LaunchedEffect(state.value.showBreaths, state.value.breathZenDrawId) {
        if (state.value.showBreaths) {
            withContext(Dispatchers.Default) { ZenDrawPreloadEffect(context, state) }
        }
    }

    // Keyed on the model, so collection starts once per view model instance and is cancelled when
    // this content leaves composition.
    LaunchedEffect(model) {
        model.eventFlow.collect(ZenDrawEventCollector(onNavigationEvent))
    }

    Surface(modifier = Modifier.fillMaxSize(), color = NavContentLocals.colors.backgroundPrimary) {
        ZenDrawBreathContent(state, model)()
    }
}
