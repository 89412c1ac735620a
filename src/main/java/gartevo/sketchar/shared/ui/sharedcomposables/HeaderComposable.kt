/*
 * Passes the header value, streak state and three click callbacks unchanged to Header, adding
 * nothing of its own.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun HeaderComposable(
    header: Int,
    onProCLicked: () -> Unit,
    state: State<StreakState>,
    onStreakClick: () -> Unit,
    onProfileClick: () -> Unit,
) {
    Header(header, onProCLicked, state, onStreakClick, onProfileClick)
}
