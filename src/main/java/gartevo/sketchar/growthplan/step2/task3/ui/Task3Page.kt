package gartevo.sketchar.growthplan.step2.task3.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.brush.compose.brushes.BrushesPanel
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.getTextP3mediumSemiboldThemed
import gartevo.sketchar.shared.ui.getTextP4mediumGray5
import gartevo.sketchar.brush.state.BrushSet
import gartevo.sketchar.brush.state.BrushSettings

/**
 * All parameters have defaults, so the page can be called with no arguments. A null number shows
 * empty text.
 */
@Composable
fun renderTask3Content(
    state: BrushesPanelState = BrushesPanelState(),
    title: String = "",
    number: Int? = null,
    onBrushSettingsChange: (BrushSettings) -> Unit = {},
    onBrushSetChange: (BrushSet) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .background(
                color = ComposeHelpers.themeColorFromEditor(NavContentLocals),
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Top spacing
        Spacer(modifier = Modifier.height(45.dp))

        // Header block, limited in width on tablets
        Column(
            modifier = if (SketcharTheme.isTabletWidth()) Modifier.widthIn(max = SketcharTheme.getMaxBlockWidth()) else Modifier.fillMaxWidth()
        ) {
            // Title
            Text(
                text = stringResource(R.string.step2_task3_title),
                modifier = Modifier.padding(top = 14.dp).padding(horizontal = 20.dp),
                style = getTextP3mediumSemiboldThemed()
            )

            // Subtitle
            Text(
                text = stringResource(R.string.step2_task3_subtitle),
                modifier = Modifier.padding(top = 9.dp).padding(horizontal = 20.dp),
                style = getTextP4mediumGray5().copy(color = NavContentLocals.colors.secondaryText)
            )
        }
        // weight(1f) gives this block all the leftover height in the column, which keeps
        // BrushesPanel at the bottom. A change of title cross-fades the old text into the new.
        AnimatedContent(
            targetState = title,
            modifier = Modifier.padding(20.dp).weight(1f),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = ""
        ) { text ->
            Text(text = text)
        }
        // The panel is shown without the add button, the collab tab or brush settings. Since the
        // collab tab is hidden, its list request is a no-op.
        BrushesPanel(
            state = state,
            onBrushSettingsChange = onBrushSettingsChange,
            onBrushSetChange = onBrushSetChange,
            onCollabListRequest = {},
            includeAddButton = false,
            showCollabTab = false,
            hideBrushSettings = true,
            modifier = Modifier.fillMaxWidth()
        )
    }
    // This sits after the Column, not inside it. Null shows as empty text, and a change of number
    // cross-fades.
    AnimatedContent(
        targetState = number,
        modifier = Modifier.padding(20.dp),
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = ""
    ) { value ->
        Text(text = value?.toString() ?: "")
    }
}
