/*
 * Builds AnimatedVisibility content that stacks ShowAccountTypes for the given mode above a fixed
 * gap and hands onHaveAccountClick on to it.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.AuthMode

internal fun HaveAccountContent(
    state: AuthMode,
    onHaveAccountClick: (AuthMode) -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column {
        ShowAccountTypes(state, onHaveAccountClick)
        // The 12dp gap sits inside the animated content, so it appears and disappears together
        // with the choices.
        Spacer(Modifier.height(12.dp))
    }
}
