/*
 * Composable function object that renders the settings screen with a composition local saying
 * whether it lies under the status bar. It builds SettingsScreenContent from the captured state
 * holders, callbacks and scope, then invokes it inside CompositionLocalProvider so the content
 * reads that local. dialogWindow only feeds the local and is not passed on to the content.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.settings.SettingsViewModel

private class SettingsScreenLambda(private val dialogWindow: Boolean, private val pages: MutableState<ArrayList<Int>>, private val viewModel: SettingsViewModel, private val actions: SettingsMenuCallbacks, private val authorised: State<Boolean>, private val updateVisible: MutableState<Boolean>, private val updateLabel: MutableState<String>, private val scope: CoroutineScope, private val onNavigationEvent: suspend (NavAction) -> Unit, private val lastClick: LongArray, private val shadowVisible: MutableState<Boolean>, private val deleting: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Inside a dialog window the provided value is false; on a normal screen it is true, and
        // the content lays itself out accordingly.
        CompositionLocalProvider(localSettingsUnderStatusBar() provides !dialogWindow) {
            SettingsScreenContent(pages, viewModel, actions, authorised, updateVisible, updateLabel, scope, onNavigationEvent, lastClick, shadowVisible, deleting)();
        }
    }
}
