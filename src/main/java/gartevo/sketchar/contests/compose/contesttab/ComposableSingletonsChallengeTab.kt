/*
 * Holds one shared RowScope lambda that draws the ChallengeTabButtonLabel text, ready to pass as
 * button content.
 */
package gartevo.sketchar.contests.compose.contesttab

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val buttonLabel: @Composable RowScope.() -> Unit = {
    with(ChallengeTabButtonLabel) { renderButtonLabel() }
}
