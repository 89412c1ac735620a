/*
 * Builds the projects screen body as a horizontally centered column holding a dismissible message,
 * the sync section and a bottom spacer. Dismissing the message clears the shared messageClicked
 * state and writes the dismissal to Hawk. Clicks in the sync section are passed on as ProjectEvent
 * values through onUiEvent.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.projects.ProjectEvent

internal class ProjectsScreenContent(
    private val messageClicked: MutableState<Boolean>,
    private val onUiEvent: (ProjectEvent) -> Unit
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        // animateContentSize makes the column animate its height change when the message is
        // hidden.
        Column(
            modifier = modifier.fillMaxWidth().animateContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ProjectsMessage(messageClicked) {
                messageClicked.value = false
                // Written to Hawk storage, so the dismissal is kept beyond the in-memory
                // messageClicked state.
                Hawk.put("projects_message_clicked", true)
            }
            ProjectsSyncContent(
                onProClick = {
                    onUiEvent(ProjectEvent.SignOut)
                },
                onLogInClick = {
                    onUiEvent(ProjectEvent.VrUnknownError)
                }
            )
            Spacer(Modifier.height(14.dp))
        }
    }
}
