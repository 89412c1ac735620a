/*
 * Renders a small column with a centred "or" caption above a full-width tappable text. The
 * tappable text forwards taps to the onOtherOptions callback passed in at construction. The render
 * function is a member extension on AnimatedVisibilityScope, so a caller needs both an
 * AnimatedVisibilityScope and this instance as receivers.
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
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4mediumWhite
import gartevo.sketchar.ui.textP4semiboldWhite

class AccountScreenOtherOptions(
    private val onOtherOptions: () -> Unit,
) {

    @Composable
    fun AnimatedVisibilityScope.renderOtherOptions() {
        // The column aligns children to the start, so the caption overrides that with its own
        // align modifier to sit in the centre.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.auth_or),
                modifier = Modifier
                    .height(25.dp)
                    .align(Alignment.CenterHorizontally),
                style = textP4mediumWhite
            )
            // fillMaxWidth together with TextAlign.Center centres the label across the column's
            // full width. This also makes the whole row width the tap target, not just the glyphs.
            Text(
                text = stringResource(R.string.auth_other_options),
                modifier = Modifier
                    .height(25.dp)
                    .fillMaxWidth()
                    .noGlitchClickable(onOtherOptions),
                textAlign = TextAlign.Center,
                style = textP4semiboldWhite
            )
        }
    }
}
