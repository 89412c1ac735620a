/*
 * Supplies two row-scoped content lambdas for buttons: a plain localized next label, and a shuffle
 * label that pairs an icon with text. Both are object-level values, so callers pass the same
 * instances on every use.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP4mediumWithoutColor

object NextShuffleComposables {
    /**
     * Uses the default text style, unlike the shuffle text.
     */
    val nextLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.next_button_title))
    }

    val shuffleContent: @Composable RowScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null content description marks the icon as decorative, so the text beside it
            // carries the meaning.
            Icon(
                painter = painterResource(id = R.drawable.collabresult_shuffle_button),
                contentDescription = null
            )
            // Fixed 5 dp gap between the icon and the text.
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = stringResource(R.string.collab_shuffle_button),
                style = textP4mediumWithoutColor
            )
        }
    }
}
