/*
 * Renders a centered "or" label above a tappable "other options" line, stacked in a column with 12
 * dp gaps. As an extension on AnimatedVisibilityScope, it can only be called where that scope is
 * the receiver, such as inside an AnimatedVisibility content block, though the scope itself is not
 * read here.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP4mediumWhite
import gartevo.sketchar.shared.ui.getTextP4semiboldWhite
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun AnimatedVisibilityScope.OtherOptionsVisibility(onOptionClick: () -> Unit) {
    Column(Modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The fixed 25 dp height matches the label below, so both rows take the same vertical
        // space.
        Text(
            text = stringResource(R.string.auth_or),
            modifier = Modifier
                .height(25.dp)
                .align(Alignment.CenterHorizontally),
            style = getTextP4mediumWhite(),
        )
        // fillMaxWidth lets the whole row, not just the glyphs, receive taps, which pass through
        // throttledClickable to onOptionClick.
        Text(
            text = stringResource(R.string.auth_other_options),
            modifier = Modifier
                .height(25.dp)
                .fillMaxWidth()
                .throttledClickable(
                    onClick = onOptionClick
                ),
            style = getTextP4semiboldWhite(),
            textAlign = TextAlign.Center,
        )
    }
}
