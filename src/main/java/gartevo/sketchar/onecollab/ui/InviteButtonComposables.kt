/*
 * Holds one reusable row-scoped label that shows the localized invite text in the white medium
 * style, for use as button content.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP5mediumWhite

object InviteButtonComposables {
    /**
     * Kept as a lambda value, so every caller shares one instance; only the 2 dp top inset moves
     * the text down.
     */
    val inviteLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.collab_invite),
            modifier = Modifier.padding(0.dp).padding(top = 2.dp),
            style = textP5mediumWhite
        )
    }
}
