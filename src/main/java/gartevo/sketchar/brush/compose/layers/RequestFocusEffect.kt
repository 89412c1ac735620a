/*
 * Requests focus once on entering composition, and again only when a different requester is
 * passed.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

@Composable
internal fun RequestFocusEffect(focus: FocusRequester) {
    LaunchedEffect(focus) { focus.requestFocus() }
}
