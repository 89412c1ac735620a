/*
 * Draws the settings screen as a full-size box whose page stack animates whenever pages.value
 * changes, with each page built by AnimatedStackContentLambda from the view model, callbacks and
 * shared state. That content also gets pages, so it can move the stack by assigning a new list;
 * in-place edits to the held list do not notify Compose. shadowVisible adds a dimmed overlay that
 * swallows clicks, and deleting adds a loading box above it.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.settings.SettingsViewModel
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox

/**
 * Holding every input as a field lets an instance itself be passed as the composable content
 * lambda.
 */
internal class SettingsScreenContent(
    private val pages: MutableState<ArrayList<Int>>,
    private val viewModel: SettingsViewModel,
    private val actions: SettingsMenuCallbacks,
    private val authorised: State<Boolean>,
    private val updateVisible: MutableState<Boolean>,
    private val updateLabel: MutableState<String>,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val lastClick: LongArray,
    private val shadowVisible: MutableState<Boolean>,
    private val deleting: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val placeholderFlag = SettingsNavContent.placeholderFlag
        Box(modifier = Modifier.fillMaxSize(1f).background(colorResource(R.color.settings_screen_bg))) {
            // contentKey decides which list changes count as a new page and so animate;
            // transitionSpec supplies the enter and exit animation.
            AnimatedContent(
                targetState = pages.value,
                transitionSpec = SettingsPagesTransitionSpec,
                label = "settings_pages",
                contentKey = SettingsPagesContentKey,
                content = AnimatedStackContentLambda(viewModel, actions, authorised, updateVisible, updateLabel, pages, scope, onNavigationEvent, lastClick),
            )
            // Dimmed overlay that swallows clicks
            if (shadowVisible.value) Box(
                modifier = Modifier.fillMaxSize(1f).background(Color(0x99000000))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = EmptyUnitCallback,
                    ),
            )
            // Box draws children in order, so this loading box sits above both the pages and the
            // overlay.
            if (deleting.value) ImageLoadingBox()
        }
    }
}
