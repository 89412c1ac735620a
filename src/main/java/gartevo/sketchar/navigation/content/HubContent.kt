/*
 * Connects the hub screen's view model to app navigation in both directions. Events the view model
 * emits are collected and turned into navigation events, and clicks from the Hub UI are mapped the
 * same way. Each UI event is passed to the navigation callback first and then handed back to the
 * view model. Both paths call the suspend callback from coroutines, so neither blocks composition.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import gartevo.sketchar.hub.HubEvent
import gartevo.sketchar.hub.HubViewModel
import gartevo.sketchar.hub.ui.Hub
import gartevo.sketchar.navigation.DrawingType
import gartevo.sketchar.navigation.NavigationEvent

@Composable
fun HubContent(
    onNavigationEvent: suspend (NavigationEvent) -> Unit,
    model: HubViewModel = hiltViewModel()
) {
    // This scope belongs to the composition, so click handlers launched in it are cancelled once
    // HubContent leaves the screen.
    val scope = rememberCoroutineScope()
    // Keying on model restarts the collection only when a different view model instance is
    // supplied.
    LaunchedEffect(model) {
        model.eventFlow.collect {
            // Any other event maps to Idle, which is still passed to the callback.
            val event = when (it) {
                is HubEvent.ShowProjectOpen -> NavigationEvent.OpenProject(it.builder)
                is HubEvent.ShowErrorRes -> NavigationEvent.ShowError(it.resId)
                else -> NavigationEvent.Idle
            }
            onNavigationEvent.invoke(event)
        }
    }
    Hub(
        onEvent = {
            scope.launch {
                when (it) {
                    HubEvent.OnProClick -> NavigationEvent.OpenPaywall(27)
                    HubEvent.OnProfileClick -> NavigationEvent.OpenProfile
                    HubEvent.OnLeadersClick -> {
                        // Falls back to -1 when there is no leader or no contest id
                        val id = model.leadersFlow.value.getOrNull(0)?.contestId ?: -1L
                        NavigationEvent.OpenContest(id)
                    }

                    HubEvent.OnProjectsMoreClick -> NavigationEvent.OpenProjects
                    HubEvent.OnTemplatesClick -> NavigationEvent.OpenSketches
                    is HubEvent.OnSketchClick -> NavigationEvent.OpenSketch(it.id)
                    HubEvent.OnCanvasClick -> NavigationEvent.CreateDrawing(DrawingType.CANVAS)
                    HubEvent.OnPixelClick -> NavigationEvent.CreateDrawing(DrawingType.PIXEL)
                    HubEvent.OnZenClick -> NavigationEvent.CreateDrawing(DrawingType.ZEN)
                    HubEvent.OnARDrawClick -> NavigationEvent.CreateDrawing(DrawingType.AR)
                    HubEvent.OnImageBasedClick -> NavigationEvent.OpenGallery
                    is HubEvent.OnStoryClick -> NavigationEvent.OpenStory(it.story)
                    else -> NavigationEvent.Idle
                }.let { onNavigationEvent.invoke(it) }
                // Every UI event reaches the view model, mapped or not, and only after the suspend
                // navigation callback returns.
                model.sendEvent(it)
            }
        },
        storyBanners = model.storyBanners,
        sketches = model.sketches,
        leaders = model.leadersFlow,
        projects = model.projects,
        streakState = model.streakState,
        isLoadingInCenter = model.isLoadingInCenter
    )
}
