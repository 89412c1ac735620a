/*
 * Chooses the settings screen to draw from the last id on a stack of screen ids, inside an
 * animated content transition. Id 0 shows the main settings list, fed the current values of the
 * read-only states. Id 7 shows the hands section, and any other id shows a web page whose URL and
 * title are picked from the id. The hands section and the web page get callbacks built from the
 * same pages state, scope, navigation handler and lastClick array.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.settings.SettingsViewModel

@Composable
internal fun AnimatedContentScope.AnimatedStackContentLambda(
    stack: ArrayList<Int>,
    viewModel: SettingsViewModel,
    actions: SettingsActions,
    authorised: State<Boolean>,
    updateVisible: MutableState<Boolean>,
    updateLabel: MutableState<String>,
    pages: MutableState<ArrayList<Int>>,
    scope: CoroutineScope,
    onNavigationEvent: suspend (NavAction) -> Unit,
    lastClick: LongArray,
) {
    // last() throws on an empty list, so the caller must keep at least one id on the stack.
    val top = stack.last()

    if (top == 0) {
        SettingsContent(
            viewModel = viewModel,
            authorised = authorised.value,
            updateVisible = updateVisible.value,
            updateLabel = updateLabel.value,
            actions = actions,
        )
    } else if (top == 7) {
        SettingsHandsSection(
            viewModel = viewModel,
            onDismiss = ProjectsGridClickLambda(
                pages = pages,
                scope = scope,
                onNavigationEvent = onNavigationEvent,
                lastClick = lastClick,
            ),
        )
    } else {
        // Ids 4, 5 and 9 have their own pages. Every other id, such as 3 or 8, falls back to the
        // terms of use page.
        val (url, label) = when (top) {
            4 -> "https://app.example/about-mob" to R.string.settings_about_app
            5 -> "https://app.example/privacy-mob" to R.string.settings_privacy_policy
            9 -> "https://app.example/for-schools-mob" to R.string.settings_for_school
            else -> "https://app.example/terms-mob" to R.string.settings_terms_of_use
        }
        // transition comes from the receiving AnimatedContentScope, which is why this function is
        // declared as its extension.
        SettingsWebPage(
            transition,
            url = url,
            titleRes = label,
            viewModel = viewModel,
            callback = DebouncedClickAction2(
                pages = pages,
                scope = scope,
                onNavigationEvent = onNavigationEvent,
                lastClick = lastClick,
            ),
        )
    }
}
