/*
 * Renders the paywall's continue action as centered text drawn as a filled rounded pill. The label
 * comes from the given string resource id, and taps go through throttledClickable to the callback.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.shared.ui.getTextP4mediumWhite as TextP4mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color

@Composable
fun showContinueButton(buttonId: Int, onContinueClickListener: () -> Unit, modifier: Modifier){
    // The caller's modifier comes first, so its size or placement wraps everything. Clickable is
    // applied before background and padding, so the whole padded pill receives taps, not just the
    // glyphs.
    Text(
        stringResource(buttonId),
        style = TextP4mediumWhite(),
        textAlign = TextAlign.Center,
        modifier = modifier
            .throttledClickable { onContinueClickListener.invoke() }
            .background(color = Color(0xFF92FF25), shape = RoundedCornerShape(18.dp))
            .padding(horizontal = 18.dp, vertical = 18.dp),
    )
}
