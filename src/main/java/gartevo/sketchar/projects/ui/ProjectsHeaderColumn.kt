/*
 * Lays out the projects screen header: a dismissible message, an upgrade banner whose clicks
 * become ProjectsUIEvent values passed to onEvent, and a fixed gap below. Whether the message
 * shows comes from the shared message state.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.projects.ProjectsUIEvent

class ProjectsHeaderColumn(
    private val message: MutableState<Boolean>,
    private val onEvent: (ProjectsUIEvent) -> Unit
) {
    @Composable
    fun headerContent(modifier: Modifier) {
        Column(
            modifier = modifier.animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ProjectsMessage(state = message) {
                // Hide the message and remember that it was dismissed
                message.value = false
                // Persists the dismissal in Hawk under this key, so the flag outlives the
                // in-memory message state.
                Hawk.put("projects_message_clicked", true)
            }
            UpgradeBanner(
                onProClick = { onEvent(ProjectsUIEvent.onProClicked) },
                onLogInClick = { onEvent(ProjectsUIEvent.onLoginClicked) }
            )
            Spacer(Modifier.size(14.dp))
        }
    }
}
