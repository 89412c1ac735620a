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

/**
 * All parameters have defaults, so the page can be called with no arguments. A null textPopup shows
 * no hint.
 */
@Composable
fun Task3Page(
    state: BrushesPanelState = BrushesPanelState(),
    imageUrl: String = "",
    textPopup: Int? = null,
    onBrushClick: (Int) -> Unit = {},
    onCategoryClick: (Int) -> Unit = {}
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
                style = getTextP4mediumGray5().copy(color = NavContentLocals.colors.textSecondary)
            )
        }
        // weight(1f) gives this block all the leftover height in the column, which keeps
        // BrushesPanel at the bottom. A new quiz image slides in over the old one.
        AnimatedContent(
            targetState = imageUrl,
            modifier = Modifier.padding(20.dp).weight(1f),
            transitionSpec = UrlTransitionSpec,
            label = "",
            content = UrlContentLambda
        )
        // The quiz panel: no close button and no title, with the bottom inset below it.
        BrushesPanel(state, onBrushClick, onCategoryClick, {}, false, false, true, Modifier.fillMaxWidth())
    }
    // This sits after the Column, not inside it. Null shows no hint, and a change of hint
    // cross-fades.
    AnimatedContent(
        targetState = textPopup,
        modifier = Modifier.padding(20.dp),
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "",
        content = TextPopupContentLambda
    )
}
