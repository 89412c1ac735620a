/*
 * Supplies the VR activation tile as a lazy-grid item. VrGridContent is a composable function
 * object that ignores the grid item scope and renders VrActivationItem with the activation state
 * and callback it was built with. The tile reads isVRActivated whenever it recomposes, so toggling
 * that state swaps the enter-code button for the resync button.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.projects.ProjectEvent

/**
 * Implements the composable item function type directly, so an instance can be passed wherever the
 * grid expects item content.
 */
internal class VrGridContent(
    private val isVRActivated: State<Boolean>,
    private val onUiEvent: (ProjectEvent) -> Unit
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(vrGrid: LazyGridItemScope) {
        VrActivationItem(isVRActivated, onUiEvent)
    }
}

/**
 * The VR tile heading the VR grid: before activation its button opens the code sheet (ShowEmpty sets the banner to
 * ENTERCODE); once activated the button resyncs the VR media (tagged "vr_resync").
 */
@Composable
internal fun VrActivationItem(isVRActivated: State<Boolean>, onUiEvent: (ProjectEvent) -> Unit) {
    // Remembered per onUiEvent, so the resync button keeps the same click handler across
    // recompositions until the callback changes.
    val onResync = remember(onUiEvent) { EmitRefreshEvent(onUiEvent) }
    Row(
        Modifier.fillMaxWidth().padding(vertical = 8.dp)
            .background(NavContentLocals.currentNavLocal.cardBackground, RoundedCornerShape(16.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResourceImage(resId = R.drawable.hub_projects_vr_activation)
        Text(
            stringResource(R.string.hub_projects_vr_banner_entercode_title),
            Modifier.weight(1f),
            style = getTextP4mediumThemed()
        )
        // Reading .value subscribes VrActivationItem to isVRActivated, so it recomposes and swaps
        // the button when activation changes.
        if (isVRActivated.value) {
            Button(onClick = onResync, modifier = Modifier.semantics(properties = ResyncTagSemantics),
                content = ActivatedButtonLambdas.activatedButton)
        } else {
            // Before activation the click only emits ProjectEvent.ShowEmpty; no state is changed
            // here.
            Button(onClick = { onUiEvent(ProjectEvent.ShowEmpty) }, content = EnterCodeButtonLambdas.enterCodeButton)
        }
    }
}
